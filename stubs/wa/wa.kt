// Stand-in for the payment SDK's minified value source.
package wa

/** A source of kind [a] whose value [b] produces. */
class n(val a: Int, val b: () -> Any?)
