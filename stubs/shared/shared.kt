// Stand-in for the payment SDK's shared helpers: the instant debits launcher and the signal loop.
package shared

import androidx.activity.result.ActivityResultLauncher
import kotlinx.coroutines.channels.Channel
import launchers.BankAccountLauncher

/** Collects a bank account for instant debits through [resultLauncher]. */
class DebitsLauncher(resultLauncher: ActivityResultLauncher<*>, surface: String) :
    BankAccountLauncher(resultLauncher, surface)

/** A loop fed by the signals queued in [pending]. */
class SignalLoop(val pending: Channel<Any?> = Channel(Channel.UNLIMITED))
