// Stand-in for the payment SDK's address sheet: its result and the task that dismisses the sheet with it.
package address

import android.app.Activity
import android.content.Intent
import bottomsheet.SheetStateHolder
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** What the address sheet ends with: the entered address, or null when the user canceled. */
data class AddressSheetResult(val address: String?) : Serializable

/** Hides the sheet, then finishes [activity] with [result] in its result intent under "result". */
class AddressDismissTask(
    private val sheetState: SheetStateHolder,
    private val activity: Activity,
    private val result: AddressSheetResult,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("result", result))
        activity.finish()
    }
}
