// Stand-in for the payment SDK's web auth flow view model.
package Hb

import androidx.lifecycle.ViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Logs through [I] and handles each web auth flow status with [handle] in [scope], its view model scope. */
class x_2(scope: CoroutineScope, val I: Log, val handle: suspend (Rb.K_2) -> Unit) : ViewModel(scope)

fun interface Log {
    fun a(message: String)
}

/** The view model's handling of [status]. */
class u(status: Rb.K_2, viewModel: x_2, continuation: Continuation<*>?) : Ye.Work<Rb.K_2>(status, viewModel.handle)
