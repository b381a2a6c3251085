// Stand-in for the steps Compose's inline layouts take around a node.
package outline

import runtime.ComposerHandle
import runtime.LayoutNode
import runtime.SkippableUpdaterHolder

object ComposeOutlines {
    /** Remembers the key hash and writes it into the node. */
    fun updateKeyHash(value: Int, composer: ComposerHandle, hash: Int, setter: (LayoutNode, Int) -> Unit) {
        composer.updateRememberedValue(hash)
        composer.apply(value, setter)
    }

    /** Materializes the node's modifier, then opens the content group [key]. */
    fun invokeContent(
        changed: Int,
        materializer: (SkippableUpdaterHolder, ComposerHandle, Int) -> Unit,
        updater: SkippableUpdaterHolder,
        composer: ComposerHandle,
        key: Int,
    ) {
        materializer(updater, composer, changed)
        composer.startReplaceableGroup(key)
    }

    /** Ends one group per flag, innermost first; a true flag ends a node. */
    fun endColumnGroups(composer: ComposerHandle, vararg nodes: Boolean) = nodes.forEach(composer::endGroup)
}
