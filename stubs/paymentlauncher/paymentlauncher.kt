// Stand-in for the payment SDK's payment launcher.
package paymentlauncher

import androidx.activity.result.ActivityResultLauncher

/** The providers of the launcher's logging flag ([entry]'s first) and product usage (its second). */
class OAuthWrapper(val entry: Pair<Any, Any>)

/** What the payment launcher runs with. */
data class ViewState(
    val firstValue: () -> Any?,
    val secondValue: () -> Any?,
    val hostActivityLauncher: ActivityResultLauncher<*>,
    val statusBarColor: Int?,
    val includeHost: Boolean,
    val enableLogging: Boolean,
    val productUsage: Set<*>,
)
