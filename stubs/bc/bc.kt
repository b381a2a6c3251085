// Stand-in for the payment SDK's link results and launch input.
package bc

/** A link result. */
class A_2

/** What a link launcher takes: result [a], flag [b] and [c]. */
data class g_2(val a: A_2, val b: Boolean, val c: Any?)

/** A link result for the activity to handle itself. */
class m
