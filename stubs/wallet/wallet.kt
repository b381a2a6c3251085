// Stand-in for the payment SDK's wallet repository.
package wallet

import android.content.Context
import googlepay.AddressRequirements
import logging.AppLogger
import reporting.FailureReporter

enum class WalletEnvironment { Production, Test }

/** Tells whether the wallet is ready in [environment], with the given address and card settings. */
data class WalletRepository(
    val context: Context,
    val environment: WalletEnvironment,
    val addressRequirements: AddressRequirements,
    val requireExistingMethod: Boolean,
    val allowCreditCards: Boolean,
    val failureReporter: FailureReporter,
    val logger: AppLogger,
)
