// Stand-in for the payment SDK's payment intent.
package zc

/** A payment intent with its amount [c] and currency [B], either of which may be missing. */
data class e1_2(val c: Long?, val B: String?)
