// Stand-in for Compose's key command runner for text fields.
package D

import T0.O_2
import kotlin.jvm.internal.Ref

/**
 * Runs command [code] on an edit buffer: moves or extends its selection, or edits through [input]'s edit commands.
 * Codes follow the key commands' order: moves (1-16), copy, paste, cut (17-19), deletes (20-25), select all and
 * selection moves (26-42), deselect, new line, tab, undo, redo and the character palette (43-48). A command it does
 * not run clears [handled]: the buffer holds no clipboard, undo history or palette.
 */
class F0_2(private val code: Int, private val input: N.s0_2, private val handled: Ref.BooleanRef) : (R.J_2) -> Unit {
    override fun invoke(buffer: R.J_2) {
        val text = buffer.g
        val anchor = buffer.f.start
        val head = buffer.f.end
        val start = minOf(anchor, head)
        val end = maxOf(anchor, head)
        val cursor = start == end

        // Lines here end only at newlines, so a wrapped line counts as one, where Compose takes
        // line ends from the text layout.
        fun lineStart(i: Int) = text.lastIndexOf('\n', i - 1) + 1
        fun lineEnd(i: Int) = text.indexOf('\n', i).let { if (it < 0) text.length else it }
        // Words here are runs of letters and digits, where Compose asks the text layout for word
        // boundaries.
        fun wordEnd(i: Int): Int {
            var at = i
            while (at < text.length && !text[at].isLetterOrDigit()) at++
            while (at < text.length && text[at].isLetterOrDigit()) at++
            return at
        }
        fun wordStart(i: Int): Int {
            var at = i
            while (at > 0 && !text[at - 1].isLetterOrDigit()) at--
            while (at > 0 && text[at - 1].isLetterOrDigit()) at--
            return at
        }
        // Up and down keep the column on the line above or below; past the first or last line they reach the ends.
        fun lineBy(i: Int, lines: Int): Int {
            val column = i - lineStart(i)
            val from = if (lines < 0) lineStart(i) - 1 else lineEnd(i) + 1
            if (from < 0 || from > text.length) return if (lines < 0) 0 else text.length
            return minOf(lineStart(from) + column, lineEnd(from))
        }
        fun target(move: Int, i: Int) = when (move) {
            1 -> maxOf(i - 1, 0)
            2 -> minOf(i + 1, text.length)
            3 -> wordEnd(i)
            4 -> wordStart(i)
            5 -> lineEnd(if (i < text.length && text[i] == '\n') i + 1 else i)
            6 -> lineStart(if (i > 0 && text[i - 1] == '\n') i - 1 else i)
            7, 9 -> lineStart(i)
            8, 10 -> lineEnd(i)
            11 -> lineBy(i, -1)
            12 -> lineBy(i, 1)
            // Page up and down (13 and 14) jump to the text's ends here, where Compose moves by a
            // page of the laid-out text.
            13, 15 -> 0
            else -> text.length
        }
        fun delete(from: Int, to: Int) {
            if (from < to) input.a(listOf({ v: Y0.x_2 -> Y0.a_2("", 1)(Y0.x_2(v.a, O_2(from, to))) }))
        }

        when (code) {
            // Left and right collapse a selection to that side.
            1 -> buffer.f = (if (cursor) target(1, head) else start).let { O_2(it, it) }
            2 -> buffer.f = (if (cursor) target(2, head) else end).let { O_2(it, it) }
            in 3..16 -> target(code, head).let { buffer.f = O_2(it, it) }
            20 -> if (cursor) delete(target(1, head), head) else delete(start, end)
            21 -> if (cursor) delete(head, target(2, head)) else delete(start, end)
            22 -> if (cursor) delete(wordStart(head), head) else delete(start, end)
            23 -> if (cursor) delete(head, wordEnd(head)) else delete(start, end)
            24 -> if (cursor) delete(lineStart(head), head) else delete(start, end)
            25 -> if (cursor) delete(head, lineEnd(head)) else delete(start, end)
            26 -> buffer.f = O_2(0, text.length)
            in 27..42 -> buffer.f = O_2(anchor, target(SELECT_MOVES[code - 27], head))
            43 -> buffer.f = O_2(head, head)
            44 -> input.a(listOf(Y0.a_2("\n", 1)))
            45 -> input.a(listOf(Y0.a_2("\t", 1)))
            else -> handled.element = false
        }
    }

    private companion object {
        /** The move that each selection command (27-42) extends the selection with. */
        val SELECT_MOVES = intArrayOf(1, 2, 11, 12, 13, 14, 15, 16, 4, 3, 5, 6, 7, 8, 9, 10)
    }
}
