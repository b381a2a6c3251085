// Stand-in for the media player library's codec configuration.
package media

import android.media.MediaCrypto
import android.media.MediaFormat
import android.view.Surface
import callback.CodecCallback
import codec.CodecInfo

class CodecSetup(
    val codecInfo: CodecInfo,
    val format: MediaFormat,
    val surface: Surface?,
    val crypto: MediaCrypto?,
    val callback: CodecCallback,
)
