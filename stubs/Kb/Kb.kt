// Stand-in for the payment SDK's minified result of a launched flow.
package Kb

class n
