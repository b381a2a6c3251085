// Stand-in for the payment SDK's sign-up state.
package signup

enum class SignUpStep { InputtingPrimaryField, VerifyingEmail, InputtingRemainingFields }

class SignUpViewState(val step: SignUpStep, val showsExtraField: Boolean)
