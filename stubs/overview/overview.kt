// Stand-in for the payment SDK's overview pane: its view model and state.
package overview

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

typealias OverviewOpenUrl = dordevik.actions.OpenUrlEffect

data class OverviewState(val viewEffect: OverviewOpenUrl? = null)

class OverviewViewModel : ViewModel() {
    val state = MutableStateFlow(OverviewState())
}
