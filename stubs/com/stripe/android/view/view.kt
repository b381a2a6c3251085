// Stand-in for the payment SDK's card views and authentication activity.
package com.stripe.android.view

/** A card number field; d0 is a minified field it holds. */
class CardNumberEditText {
    var d0: Any? = null
}

/** The authentication web view activity; its companion is minified to f. */
class PaymentAuthWebViewActivity {
    companion object f
}
