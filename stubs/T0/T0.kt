// Stand-in for Compose's text range.
package T0

/** A selection from [start] to [end]; equal ends make a cursor. */
data class O_2(val start: Int, val end: Int)
