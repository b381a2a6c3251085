/*
 * Shared mutable state of one payment flow: the host activity, the timeout flag, pending data and
 * an optional result callback. The activity is kept in an ActivityHolder, and the activity
 * property reads and writes through that holder. handleState does nothing while the callback is
 * null.
 */
package app.payment

import android.app.Activity
import states.FlowState

/** Holds the activity that the payment flow runs in. */
class ActivityHolder(var activity: Activity? = null)

/** The payment flow's state, shared by the result handler and the activity tracker. */
class PaymentFlow(activity: Activity? = null) {
    val activityHolder = ActivityHolder(activity)

    /** The activity that the flow runs in: the same value as [activityHolder]'s. */
    var activity: Activity?
        get() = activityHolder.activity
        set(value) {
            activityHolder.activity = value
        }

    var timedOut = false
    var resultCallback: ((FlowState) -> Unit)? = null
    var pendingData: Any? = null

    /** Delivers a result state to the result callback, if one is set. */
    fun handleState(state: FlowState) {
        resultCallback?.invoke(state)
    }
}
