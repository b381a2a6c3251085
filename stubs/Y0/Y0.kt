// Stand-in for Compose's text input: a text field's value and the commit-text edit command.
package Y0

import T0.O_2

/** A text field's value: its text [a] and selection [b]. */
data class x_2(val a: String, val b: O_2) {
    companion object {
        /** A copy of [v] where each set bit of [mask] keeps v's own field in that position. */
        fun a(v: x_2, a: String, b: O_2, mask: Int) =
            x_2(if (mask and 1 != 0) v.a else a, if (mask and 2 != 0) v.b else b)
    }
}

/** Puts [a] in place of the selection; with [b] of 1 or more the cursor lands b - 1 places after it. */
class a_2(val a: String, val b: Int) : (x_2) -> x_2 {
    override fun invoke(v: x_2): x_2 {
        val start = minOf(v.b.start, v.b.end)
        // Compose clamps this cursor and handles b below 1 apart; this stub does neither.
        val cursor = start + a.length + b - 1
        return x_2(v.a.replaceRange(start, maxOf(v.b.start, v.b.end), a), O_2(cursor, cursor))
    }
}
