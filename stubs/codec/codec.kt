// Stand-in for the media player library's codec adapter factory.
package codec

import media.CodecSetup
import java.io.IOException

interface CodecFactory {
    @Throws(IOException::class)
    fun createCodecInstance(setup: CodecSetup): CodecHandle
}

/** A started codec, ready for the player. */
interface CodecHandle

/** The codec to create, by its name, and whether it prefers low latency. */
class CodecInfo(val name: String, val preferLowLatency: Boolean)
