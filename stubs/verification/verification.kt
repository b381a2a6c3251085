// Stand-in for the payment SDK's verification state.
package verification

class VerificationState(val isBusy: Boolean)
