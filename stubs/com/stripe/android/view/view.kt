// Stand-in for the payment SDK's card views.
package com.stripe.android.view

/** A card number field; d0 is a minified field it holds. */
class CardNumberEditText {
    var d0: Any? = null
}
