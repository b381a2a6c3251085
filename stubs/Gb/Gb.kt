// Stand-in for the payment SDK's view model that runs work for a string.
package Gb

import androidx.lifecycle.ViewModel
import kotlin.coroutines.Continuation

class o_2(val work: suspend (String) -> Unit) : ViewModel()

/** The view model's work for [text]. */
class m(viewModel: o_2, text: String, continuation: Continuation<*>?) : Ye.Work<String>(text, viewModel.work)
