package app.ui.compose

/** The address form's state: how saving and loading stand, and whether the address is new. */
data class AddressFormState(val saveState: Any?, val loadState: Any?, val isNew: Boolean)
