// Stand-in for the payment SDK's minified argument of a value source.
package Ce

class e_2
