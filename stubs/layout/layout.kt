// Stand-in for Compose foundation's box layout and content scopes.
package layout

import modifiers.Alignments
import runtime.ComposerHandle

interface LayoutScope

interface ImageScope

/** How a box measures: children aligned by [alignment]. */
data class BoxPolicy(val alignment: Alignments, val propagateMinConstraints: Boolean)

object BoxLayout {
    fun measurePolicy(alignment: Alignments, propagateMinConstraints: Boolean, composer: ComposerHandle, changed: Int) =
        BoxPolicy(alignment, propagateMinConstraints)
}
