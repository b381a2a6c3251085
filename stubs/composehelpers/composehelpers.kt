// Stand-in for the steps Compose's inline layouts take around a node, under other names.
package composehelpers

import outline.ComposeOutlines
import runtime.ComposerHandle
import runtime.LayoutNode
import runtime.SkippableUpdaterHolder

object ComposeSteps {
    fun updateKeyHash(value: Int, composer: ComposerHandle, hash: Int, setter: (LayoutNode, Int) -> Unit) =
        ComposeOutlines.updateKeyHash(value, composer, hash, setter)

    fun materializeAndStart(
        changed: Int,
        materializer: (SkippableUpdaterHolder, ComposerHandle, Int) -> Unit,
        updater: SkippableUpdaterHolder,
        composer: ComposerHandle,
        key: Int,
    ) = ComposeOutlines.invokeContent(changed, materializer, updater, composer, key)
}
