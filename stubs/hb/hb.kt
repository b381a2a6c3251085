// Stand-in for the payment SDK's minified result of another launched flow.
package hb

class t_2
