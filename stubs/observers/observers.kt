// Stand-in for Compose's lifecycle effect observers.
package observers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import lifecycleeffect.LifecycleEffectScope

/**
 * A start effect's observer ([kind] 1): on start it runs [onStart] in [scope] and keeps the stop
 * action it returns in [stopRef]; on stop it runs that action.
 */
class LifecycleCallbackObserver(
    val kind: Int,
    private val stopRef: Ref.ObjectRef<Any?>,
    private val scope: LifecycleEffectScope,
    private val onStart: (Any?) -> Any?,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            stopRef.element = onStart(scope)
        } else if (event == Lifecycle.Event.ON_STOP) {
            runStopAction(stopRef)
        }
    }
}

/** Runs the stop action kept in [ref], if any, and clears it. */
fun runStopAction(ref: Ref.ObjectRef<Any?>) {
    (ref.element as? () -> Any?)?.invoke()
    ref.element = null
}
