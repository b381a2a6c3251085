// Stand-in for the payment SDK's bank account collection contract.
package com.stripe.android.payments.bankaccount.navigation

import androidx.activity.result.contract.ActivityResultContract

/** Starts bank account collection; the result is the collected account or the reason it ended. */
class CollectBankAccountContract : ActivityResultContract<Any?, Any?>()
