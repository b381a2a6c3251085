// Stand-in for the payment SDK's payment sheet: its state and controller.
package sheet

import formconfig.BrandSettings
import model.SavedMethod
import selection.Selection

/** The sheet's saved methods, in the order shown, and the current selection. */
data class SheetState(val savedMethods: List<SavedMethod> = emptyList(), val selection: Selection? = null)

/** The sheet's controller, with the card brands its configuration accepts. */
class SheetController(val config: BrandSettings)
