// Stand-in for the payment SDK's view model that runs work for a string.
package Gb

import androidx.lifecycle.ViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Runs [work] for a string in [scope], its view model scope. */
class o_2(scope: CoroutineScope, val work: suspend (String) -> Unit) : ViewModel(scope)

/** The view model's work for [text]. */
class m(viewModel: o_2, text: String, continuation: Continuation<*>?) : Ye.Work<String>(text, viewModel.work)
