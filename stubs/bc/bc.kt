// Stand-in for the payment SDK's activity results and launch input.
package bc

/** An activity result. */
class A_2

/** What the activity's launcher takes: result [a], flag [b] and [c]. */
data class g_2(val a: A_2, val b: Boolean, val c: Any?)

/** A result for the activity to handle itself. */
class m
