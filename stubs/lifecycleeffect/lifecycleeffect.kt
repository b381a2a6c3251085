// Stand-in for Compose's lifecycle effect scope.
package lifecycleeffect

import androidx.lifecycle.Lifecycle

/** The scope a lifecycle start effect runs in: the lifecycle it follows. */
class LifecycleEffectScope(val lifecycle: Lifecycle)
