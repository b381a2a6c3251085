// Stand-in for the payment SDK's address element activity.
package com.stripe.android.paymentsheet.addresselement

import runtime.MutableValueState

/** The activity hosting the address element; [c] holds its current view state. */
open class AddressElementActivity : android.app.Activity() {
    val c = MutableValueState(null)
}
