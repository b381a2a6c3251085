// Stand-in for Compose UI's modifier materializer.
package measure

import runtime.ComposerHandle
import runtime.SkippableUpdaterHolder
import ui.Modifier

/**
 * In Compose, materializerOf first materializes the modifier, which expands composed modifiers;
 * this stub sets the modifier as given.
 */
object LayoutMaterializer {
    /** The step that sets [modifier] on the node being composed. */
    fun materializerOf(modifier: Modifier): (SkippableUpdaterHolder, ComposerHandle, Int) -> Unit =
        { updater, _, _ -> updater.composer.apply(modifier) { node, m -> node.modifier = m } }
}
