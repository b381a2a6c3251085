// Stand-in for the payment SDK's 3DS analytics.
package analytics

enum class AnalyticsEvent { CLOSED }

/** Where analytics events are tracked. */
fun interface AnalyticsTracker {
    fun track(event: AnalyticsEvent, params: Map<String, Any?>?)
}
