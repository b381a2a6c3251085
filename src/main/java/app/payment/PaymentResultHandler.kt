/*
 * Turns a PaymentResult into a state passed to the controller's handleState, checking the
 * controller's timedOut flag first. Cancel and error results become result states built by
 * ResultFactory. A success resets the state, finishes the flow, and drops the stored callback and
 * pending data.
 */
package app.payment

import errors.UnexpectedResultException
import flows.FlowUtils
import flows.ResultFactory
import results.CancelResult
import results.ErrorResult
import results.PaymentResult
import results.SuccessResult
import states.ResetState

class PaymentResultHandler(
    val controller: PaymentFlow,
) {
    fun onPaymentResult(paymentResult: PaymentResult) {
        with(controller) {
            // A timeout reported earlier takes precedence over whatever result arrives afterwards.
            if (timedOut) {
                // Clearing the flag here means only the first result after a timeout is replaced
                // by the timeout state; the next result is handled normally.
                timedOut = false
                handleState(
                    ResultFactory.create(
                        "Timeout",
                        "The payment has timed out",
                        "The payment has timed out",
                        null,
                        null,
                        null
                    )
                )
                // The incoming result is dropped here, so a success that arrives after a timeout
                // never finishes the flow.
                return
            }

            // Any PaymentResult that is none of the three handled types throws
            // UnexpectedResultException.
            when (paymentResult) {
                is CancelResult -> handleState(
                    ResultFactory.create(
                        "Canceled",
                        "The payment flow has been canceled",
                        "The payment flow has been canceled",
                        null,
                        null,
                        null
                    )
                )

                is ErrorResult -> handleState(ResultFactory.fromError(paymentResult.error))
                is SuccessResult -> {
                    // ResetState is handled before finishFlow runs, so the flow finishes with the
                    // state already reset.
                    handleState(ResetState())
                    FlowUtils.finishFlow(this, activityHolder)
                    // Nulling these after finishing leaves no callback or pending data on the
                    // controller for a later result.
                    resultCallback = null
                    pendingData = null
                }

                else -> throw UnexpectedResultException()
            }
        }
    }
}
