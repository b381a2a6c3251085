/*
 * Tests PaymentResultHandler over a PaymentFlow whose callback records each FlowState. Cancels and
 * errors become ErrorStates and keep the pending data. Success sends one ResetState, finishes the
 * activity, and clears the callback and pending data. A timed-out flow reports "Timeout" in place
 * of the next result, and unknown result types throw.
 */
package app.payment

import android.app.Activity
import errors.UnexpectedResultException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import results.CancelResult
import results.ErrorResult
import results.PaymentResult
import results.SuccessResult
import states.ErrorState
import states.FlowState
import states.ResetState

@RunWith(RobolectricTestRunner::class)
class PaymentResultHandlerTest {
    private val states = mutableListOf<FlowState>()
    private val activity = Robolectric.buildActivity(Activity::class.java).create().get()
    private val flow = PaymentFlow(activity).apply {
        // Records states in order, so tests can check both their content and their count.
        resultCallback = { states += it }
        pendingData = "data"
    }
    private val handler = PaymentResultHandler(flow)

    @Test
    fun canceledAndFailedResultsReachTheCallback() {
        val error = IllegalStateException("declined")
        handler.onPaymentResult(CancelResult())
        handler.onPaymentResult(ErrorResult(error))
        assertEquals("Canceled", (states[0] as ErrorState).code)
        assertSame(error, (states[1] as ErrorState).error)
        assertEquals("data", flow.pendingData)
    }

    @Test
    fun completedResultResetsAndFinishesTheFlow() {
        handler.onPaymentResult(SuccessResult())
        assertTrue(states.single() is ResetState)
        assertTrue(activity.isFinishing)
        assertNull(flow.resultCallback)
        assertNull(flow.pendingData)
    }

    @Test
    fun timeoutIsReportedOnceAndTheResultDropped() {
        flow.timedOut = true
        // With timedOut set, this success is reported as "Timeout". The following cancel is
        // reported normally, so the timeout is reported only once.
        handler.onPaymentResult(SuccessResult())
        handler.onPaymentResult(CancelResult())
        assertEquals(listOf("Timeout", "Canceled"), states.map { (it as ErrorState).code })
    }

    @Test(expected = UnexpectedResultException::class)
    fun otherResultTypesThrow() {
        handler.onPaymentResult(object : PaymentResult() {})
    }
}
