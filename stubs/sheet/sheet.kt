// Stand-in for the payment SDK's payment sheet: its configuration types, its state and its controller.
package sheet

import formconfig.BrandSettings
import model.SavedMethod
import selection.Selection

data class CustomerConfiguration(val id: String, val ephemeralKeySecret: String, val access: CustomerAccess)

/** How the sheet reaches the customer's saved data. */
sealed interface CustomerAccess

data class CustomerSessionClientSecret(val clientSecret: String) : CustomerAccess

data class CustomerEphemeralKey(val ephemeralKeySecret: String) : CustomerAccess

enum class FutureUsage { OffSession, OnSession }

enum class CaptureMethod { Automatic, AutomaticAsync, Manual }

sealed interface IntentMode

data class AmountIntentMode(
    val amount: Long,
    val currency: String,
    val setupFutureUsage: FutureUsage?,
    val captureMethod: CaptureMethod,
) : IntentMode

data class SetupIntentMode(val currency: String, val setupFutureUsage: FutureUsage) : IntentMode

data class IntentConfiguration(
    val mode: IntentMode,
    val paymentMethodTypes: List<String>,
    val configurationId: String?,
    val accountId: String?,
    val requireCvc: Boolean,
)

/** The sheet's saved methods, in the order shown, and the current selection. */
data class SheetState(val savedMethods: List<SavedMethod> = emptyList(), val selection: Selection? = null)

/** The sheet's controller, with the card brands its configuration accepts. */
class SheetController(val config: BrandSettings)
