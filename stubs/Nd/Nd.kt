// Stand-in for the payment SDK's amount.
package Nd

/** An amount [a] in minor units of currency [b]. */
data class b_2(val a: Long, val b: String)
