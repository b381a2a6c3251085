// Stand-in for the payment SDK's wallet: screen state and the wallet repository.
package wallet

import android.content.Context
import googlepay.AddressRequirements
import logging.AppLogger
import reporting.FailureReporter
import screens.ScreenState

/** The current payment selection. */
class SelectionState(val selection: Any?)

/** Accepts the screen states it is given. */
fun interface StateSink {
    fun accept(state: ScreenState)
}

enum class WalletEnvironment { Test }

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
