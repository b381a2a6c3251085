// Stand-in for the payment SDK's view model handling launched results.
package Vc

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlin.coroutines.Continuation

/** Keeps saved state [x] and handles each result with [handle]. */
class m(val x: SavedStateHandle, val handle: suspend (Any) -> Unit) : ViewModel()

class l_2(result: Kb.n, viewModel: m, continuation: Continuation<*>?) : Ye.Work<Any>(result, viewModel.handle)

class k_2(result: hb.t_2, viewModel: m, continuation: Continuation<*>?) : Ye.Work<Any>(result, viewModel.handle)
