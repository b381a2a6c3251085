// Stand-in for the payment SDK's payment element signals.
package elements

object ElementOutcome {
    val INSTANCE get() = this
}

object ElementSignal {
    val INSTANCE get() = this
}

/** Handles the signals of a payment element. */
fun interface ElementHost {
    fun handle(signal: ElementSignal)
}
