// Stand-in for the payment SDK's details pane: its view model, state and rows.
package details

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import institution.InstitutionInfo
import kotlinx.coroutines.flow.MutableStateFlow

/** An entry the pane lists. */
data class DetailsItem(val id: String, val label: String)

/** The pane's loaded content: a title and its entries. */
class DetailsContent(val title: String, val entries: List<DetailsItem>)

typealias DetailsOpenUrl = dordevik.actions.OpenUrlEffect

data class DetailsState(
    val institution: InstitutionInfo? = null,
    val selectedIds: Set<String> = emptySet(),
    val viewEffect: DetailsOpenUrl? = null,
) {
    /** The institution the pane is for, once known. */
    fun payload() = institution
}

class DetailsViewModel : ViewModel() {
    val state = MutableStateFlow(DetailsState())
}

/** An entry's row: its label, whether it is selected, and what a click does. */
data class EntryRow(val label: String, val selected: Boolean, val onClick: () -> Any?)

@Composable
fun DetailsIcon(institution: InstitutionInfo?) = institution?.name

@Composable
fun DetailsHeader(content: DetailsContent?) = content?.title

@Composable
fun DetailsEntry(entry: DetailsItem, selectedIds: Set<String>, onSelect: (Any?) -> Any?) =
    EntryRow(entry.label, entry.id in selectedIds) { onSelect(entry) }

@Composable
fun DetailsLoading() = "Loading"
