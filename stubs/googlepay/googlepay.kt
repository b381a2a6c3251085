// Stand-in for Google Play services' wallet address settings.
package googlepay

enum class AddressFormat { Min }

data class AddressRequirements(val isRequired: Boolean, val format: AddressFormat, val isPhoneNumberRequired: Boolean)
