// Stand-in for the payment SDK's intent model.
package com.stripe.android.model

interface StripeIntent {
    /** How a saved payment method will be used, by its value [a]. */
    enum class Usage(val a: String) {
        OnSession("on_session"),
        OffSession("off_session"),
        OneTime("one_time"),
    }
}
