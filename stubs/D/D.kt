// Stand-in for Compose's key command runner for text fields.
package D

import T0.O_2
import kotlin.jvm.internal.Ref

/**
 * Runs command [code] on an edit buffer: moves its selection, or deletes through [input]'s edit commands. A command
 * it does not run clears [handled].
 */
class F0_2(private val code: Int, private val input: N.s0_2, private val handled: Ref.BooleanRef) : (R.J_2) -> Unit {
    override fun invoke(buffer: R.J_2) {
        val start = minOf(buffer.f.start, buffer.f.end)
        val end = maxOf(buffer.f.start, buffer.f.end)
        val cursor = start == end
        val length = buffer.g.length
        when (code) {
            // Left and right move the cursor one character, or collapse a selection to that side; 15 and 16 go to
            // the start and the end.
            1, 2, 15, 16 -> {
                val at = when (code) {
                    1 -> if (cursor) maxOf(start - 1, 0) else start
                    2 -> if (cursor) minOf(end + 1, length) else end
                    15 -> 0
                    else -> length
                }
                buffer.f = O_2(at, at)
            }
            // Delete the selection, or else the character before (20) or after (21) the cursor.
            20, 21 -> {
                val from = if (cursor && code == 20) maxOf(start - 1, 0) else start
                val to = if (cursor && code == 21) minOf(end + 1, length) else end
                if (from < to) input.a(listOf({ v: Y0.x_2 -> Y0.a_2("", 1)(Y0.x_2(v.a, O_2(from, to))) }))
            }
            26 -> buffer.f = O_2(0, length)
            else -> handled.element = false
        }
    }
}
