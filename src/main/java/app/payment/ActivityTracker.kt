/*
 * Keeps a shared reference pointing at the most recently created activity and clears it when that
 * same activity is destroyed. The reference is a Ref.ObjectRef passed in, so its holder sees each
 * update. Once cleared, the tracker unregisters itself through the application of the activity
 * held by the flow's activityHolder.
 */
package app.payment

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlin.jvm.internal.Ref

class ActivityTracker(
    val activityRef: Ref.ObjectRef<Activity?>,
    val flow: PaymentFlow,
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Each creation overwrites the reference, so the newest activity wins even while an older
        // one is still alive.
        activityRef.element = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Only the stored activity's end clears it; an earlier one's end leaves the live one held.
        if (activityRef.element !== activity) return
        activityRef.element = null
        // If the flow's activityHolder has no activity at this point, the safe calls skip
        // unregistering and the tracker stays registered.
        flow.activityHolder.activity?.application?.unregisterActivityLifecycleCallbacks(this)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
