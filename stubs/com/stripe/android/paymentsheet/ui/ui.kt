// Stand-in for the payment SDK's payment sheet views.
package com.stripe.android.paymentsheet.ui

/** The sheet's primary button; its companion is minified to F. */
class PrimaryButton {
    companion object F
}
