// Stand-in for Compose foundation's padding and size modifiers.
package androidx.compose.foundation.layout

import layoutbase.PaddingSpec
import ui.Modifier

object a_2 {
    /** [modifier] padded by [padding]. */
    fun i(modifier: Modifier, padding: PaddingSpec) = modifier.then("padding", padding)

    /** [modifier] padded on both sides by [horizontal] and at top and bottom by [vertical]; a set bit of mask leaves that value 0. */
    fun l(modifier: Modifier, horizontal: Number, vertical: Number, mask: Int): Modifier {
        val h = dp(horizontal, mask, 1)
        val v = dp(vertical, mask, 2)
        return i(modifier, PaddingSpec(h, v, h, v))
    }

    /** [modifier] padded per side; a set bit of mask leaves that side 0. */
    fun n(modifier: Modifier, start: Number, top: Number, end: Number, bottom: Number, mask: Int) =
        i(modifier, PaddingSpec(dp(start, mask, 1), dp(top, mask, 2), dp(end, mask, 4), dp(bottom, mask, 8)))

    private fun dp(value: Number, mask: Int, bit: Int) = if (mask and bit != 0) 0f else value.toFloat()
}

object c_2 {
    /** [modifier] filling [fraction] of the available width. */
    fun d(modifier: Modifier, fraction: Float) = modifier.then("fillMaxWidth", fraction)
}
