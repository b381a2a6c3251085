// Stand-in for the card view library's rounded background drawable and its padding math.
package cardview

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import kotlin.math.cos

/** The card's background: a rounded rect drawn inside its shadow. */
class RoundRectDrawable(var radius: Float, val shadowSize: Float) : Drawable() {
    /**
     * Changing these flags leaves cardBounds as they are; the library's setter recomputes the
     * bounds and redraws.
     */
    var compatPadding = false
    var preventCornerOverlap = true
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** Where the card is drawn: the bounds, inset by the shadow padding when compat padding is on. */
    val cardBounds = RectF()

    /** Lays the card out in [bounds], or in the drawable's own bounds when null. */
    fun updateBounds(bounds: Rect?) {
        cardBounds.set(bounds ?: getBounds())
        if (compatPadding) {
            // The library rounds each inset up to whole pixels; here the exact floats are used.
            cardBounds.inset(
                CardViewMath.horizontalPadding(radius, shadowSize, preventCornerOverlap),
                CardViewMath.verticalPadding(radius, shadowSize, preventCornerOverlap),
            )
        }
    }

    override fun draw(canvas: Canvas) = canvas.drawRoundRect(cardBounds, radius, radius, paint)

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}

/** The shadow padding of a card: the shadow, plus the part of the corner that would overlap the content. */
object CardViewMath {
    private val COS_45 = cos(Math.toRadians(45.0)).toFloat()

    fun horizontalPadding(radius: Float, shadowSize: Float, addPaddingForCorners: Boolean) =
        shadowSize + if (addPaddingForCorners) (1 - COS_45) * radius else 0f

    fun verticalPadding(radius: Float, shadowSize: Float, addPaddingForCorners: Boolean) =
        shadowSize * 1.5f + if (addPaddingForCorners) (1 - COS_45) * radius else 0f
}
