// Stand-in for Compose's text: annotated strings and text layout.
package androidx.compose.ui.text

import androidx.compose.ui.geometry.Offset

/** A text with string annotations over character ranges [start, end). */
class AnnotatedString(val text: String, val annotations: List<Range> = emptyList()) {
    data class Range(val item: String, val start: Int, val end: Int, val tag: String)

    /** The annotations meeting [start, end); an empty range stands for the character at [start]. */
    fun getStringAnnotations(start: Int, end: Int) =
        annotations.filter { maxOf(it.start, start) < minOf(it.end, maxOf(end, start + 1)) }

    fun getStringAnnotations(tag: String, start: Int, end: Int) = getStringAnnotations(start, end).filter { it.tag == tag }
}

/** [text] laid out on one line, each character [charWidth] wide. */
class TextLayoutResult(val text: AnnotatedString, val charWidth: Float) {
    /** The character offset at [position]'s x, within the text. */
    fun getOffsetForPosition(position: Offset) = (position.x / charWidth).toInt().coerceIn(0, text.text.length)
}
