// Stand-in for the payment SDK's configuration: the publishable key and request defaults.
package config

import android.content.Context

/** The publishable key and account id; [instance] caches the one in use. */
class KeyConfiguration(val publishableKey: String, val accountId: String?) {
    companion object {
        var instance: KeyConfiguration? = null
    }
}

/** The shared preferences that the configuration is stored in. */
class KeyConfigurationStore(context: Context) {
    val prefs = context.getSharedPreferences("KeyConfiguration", Context.MODE_PRIVATE)
}

/** A request's options: the client's user agent. */
class RequestOptions(val userAgent: String)

object ApiDefaults {
    val options = RequestOptions("PaymentFlows/1.0.0")
}
