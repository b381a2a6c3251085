// Stand-in for the payment SDK's flow states, delivered to a payment flow's result callback.
package states

interface FlowState

class ResetState : FlowState

data class ErrorState(
    val code: String,
    val message: String?,
    val localizedMessage: String?,
    val stripeErrorCode: String?,
    val declineCode: String?,
    val type: String?,
    val error: Throwable? = null,
) : FlowState
