// Stand-in for the payment SDK's flow helpers: result states and ending a flow.
package flows

import app.payment.ActivityHolder
import app.payment.PaymentFlow
import states.ErrorState

object ResultFactory {
    fun create(
        code: String,
        message: String?,
        localizedMessage: String?,
        stripeErrorCode: String?,
        declineCode: String?,
        type: String?,
    ) = ErrorState(code, message, localizedMessage, stripeErrorCode, declineCode, type)

    fun fromError(error: Throwable) =
        ErrorState("Failed", error.message, error.localizedMessage, null, null, null, error)
}

object FlowUtils {
    /** Ends the flow: finishes the activity that it runs in. */
    fun finishFlow(flow: PaymentFlow, holder: ActivityHolder) {
        holder.activity?.finish()
    }
}
