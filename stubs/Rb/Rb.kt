// Stand-in for the payment SDK's failure handler and web auth flow status.
package Rb

/** Handles a failure. */
fun interface t_2 {
    fun q(error: Throwable)
}

/** The status a web auth flow reports. */
data class K_2(val status: String)
