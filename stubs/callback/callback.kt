// Stand-in for the media player library's codec callback.
package callback

/** Told about the codec's events by the player that receives the wrapped codec. */
interface CodecCallback
