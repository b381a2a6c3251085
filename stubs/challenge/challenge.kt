// Stand-in for the payment SDK's 3DS challenge screen.
package challenge

import analytics.AnalyticsTracker

/** A challenge screen: the code typed into it, what runs when it finishes, and where its events go. */
class ChallengeScreen(val onFinish: () -> Unit, val analytics: AnalyticsTracker) {
    var code = ""

    /** Clears what was typed. */
    fun reset() {
        code = ""
    }
}
