// Stand-in for the payment SDK's form configuration.
package formconfig

import cardform.BrandAcceptance

class ToggleSettings(val shown: Boolean, val checked: Boolean)

class FormExtras(val value: Any?)

class BrandSettings(val cardBrandAcceptance: BrandAcceptance)

/** A form's configuration, as given by its creator. */
class FormConfig(
    val mode: Any?,
    val billingCollection: Any?,
    val requiresMandate: Boolean,
    val hasSavedMethods: Boolean,
    val fields: List<Any?>,
    val appearance: Any,
    val displayName: String,
    val amount: Any?,
    val customer: Any?,
    val savedMethods: List<Any?>,
    val linkMethods: List<Any?>,
    val saveToggle: ToggleSettings,
    val isSetup: Boolean,
    val shippingDetails: Any?,
    val extras: FormExtras,
    val returnUrl: String?,
    val intentId: String?,
    val onBehalfOf: String?,
    val allowsDelayed: Boolean,
    val brandSettings: BrandSettings,
)
