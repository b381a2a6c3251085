// Stand-in for the payment SDK's view model handling launched results.
package Vc

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Keeps saved state [x] and handles each result with [handle] in [scope], its view model scope. */
class m(scope: CoroutineScope, val x: SavedStateHandle, val handle: suspend (Any) -> Unit) : ViewModel(scope)

class l_2(result: Kb.n, viewModel: m, continuation: Continuation<*>?) : Ye.Work<Any>(result, viewModel.handle)

class k_2(result: hb.t_2, viewModel: m, continuation: Continuation<*>?) : Ye.Work<Any>(result, viewModel.handle)
