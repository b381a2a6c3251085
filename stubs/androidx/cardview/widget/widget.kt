// Stand-in for the card view library's CardView.
package androidx.cardview.widget

import android.content.Context
import android.widget.FrameLayout

class CardView(context: Context) : FrameLayout(context) {
    /**
     * Setting this only stores the flag; CardView's setter also recomputes the card's padding.
     */
    var useCompatPadding = false
    var preventCornerOverlap = true
}
