// Stand-in for Compose's effect disposal: the dispose actions of lifecycle and saveable state effects.
package effects

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import observers.runStopAction
import saveable.StateSheet

/**
 * Disposes an effect. [kind] 1: removes observer [second] from owner [first]'s lifecycle and runs
 * the stop action the observer left in ref [third]. [kind] 2: unregisters the registry under key
 * [second] from state sheet [first].
 */
class DisposeAction(private val first: Any?, private val second: Any?, private val third: Any?, private val kind: Int) {
    @Suppress("UNCHECKED_CAST")
    fun dispose() {
        if (kind == 1) {
            (first as LifecycleOwner).lifecycle.removeObserver(second as LifecycleObserver)
            runStopAction(third as Ref.ObjectRef<Any?>)
        } else {
            (first as StateSheet).ids.remove(second)
        }
    }
}
