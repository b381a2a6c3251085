// Stand-in for Compose's text range.
package T0

/** A selection from [start] to [end]; equal ends make a cursor. */
data class O_2(val start: Int, val end: Int) {
    companion object {
        fun a(x: O_2, y: O_2) = x == y
    }
}
