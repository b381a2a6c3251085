// Stand-in for Compose's geometry: an offset packed into a Long.
package geometry

/** An offset whose x and y are the float bits of packed's high and low 32 bits. */
class PackedOffset(val packed: Long) {
    companion object {
        /** True when x or y is not a finite number. */
        fun isOutOfRange(packed: Long) =
            !Float.fromBits((packed shr 32).toInt()).isFinite() || !Float.fromBits(packed.toInt()).isFinite()
    }
}
