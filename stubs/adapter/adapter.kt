// Stand-in for the adapters of the media player library (codec) and the card view library (card delegate).
package adapter

import android.graphics.drawable.Drawable
import android.media.MediaCodec
import android.view.View
import callback.CodecCallback
import codec.CodecHandle

/** A started codec together with its callback. */
class CodecWrapper(val codec: MediaCodec, val callback: CodecCallback) : CodecHandle

/** A card view with its background drawable. */
class CardViewHolder(val drawable: Drawable, val cardView: View) {
    /** Insets the card's content by its shadow. */
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) = cardView.setPadding(left, top, right, bottom)
}
