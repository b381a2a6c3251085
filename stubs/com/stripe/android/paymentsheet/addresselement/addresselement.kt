// Stand-in for the payment SDK's address element screen.
package com.stripe.android.paymentsheet.addresselement

open class AddressElementActivity : android.app.Activity()
