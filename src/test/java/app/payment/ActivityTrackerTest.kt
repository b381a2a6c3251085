/*
 * Checks that ActivityTracker, registered for lifecycle callbacks, records each created activity
 * in the reference. Destroying an activity other than the flow's leaves the reference alone.
 * Destroying the flow's activity clears it and unregisters the tracker, so an activity created
 * afterwards is not recorded.
 */
package app.payment

import android.app.Activity
import android.app.Application
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ActivityTrackerTest {
    @Test
    fun keepsLatestActivityAndUnregistersWhenItIsDestroyed() {
        val application = RuntimeEnvironment.getApplication() as Application
        val ref = Ref.ObjectRef<Activity?>()
        val first = Robolectric.buildActivity(Activity::class.java)
        val tracker = ActivityTracker(ref, PaymentFlow())
        application.registerActivityLifecycleCallbacks(tracker)
        first.create()
        val second = Robolectric.buildActivity(Activity::class.java).create()
        assertSame(second.get(), ref.element)
        // Marks the second activity as the flow's, so only its destruction clears the reference.
        tracker.flow.activity = second.get()

        first.destroy()
        assertSame(second.get(), ref.element)
        second.destroy()
        assertNull(ref.element)
        Robolectric.buildActivity(Activity::class.java).create()
        assertNull(ref.element)
    }
}
