// Stand-in for the payment SDK's summary pane: its view model and state.
package summary

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

typealias SummaryOpenUrl = dordevik.actions.OpenUrlEffect

data class SummaryState(val viewEffect: SummaryOpenUrl? = null)

class SummaryViewModel : ViewModel() {
    val state = MutableStateFlow(SummaryState())
}
