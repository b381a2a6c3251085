// Stand-in for the payment SDK's minified value handed to a form's handler.
package ld

class y_2
