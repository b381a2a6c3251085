// Stand-in for the payment SDK's embedded manage screen activity.
package com.stripe.android.paymentelement.embedded.manage

open class ManageActivity : android.app.Activity()
