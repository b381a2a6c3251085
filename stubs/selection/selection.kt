// Stand-in for the payment SDK's payment selections.
package selection

import model.SavedMethod

/** What the user has chosen to pay with. */
interface Selection

/** A saved method chosen, with its wallet and its options, if any. */
data class SavedChoice(val method: SavedMethod, val wallet: Any?, val options: Any?) : Selection
