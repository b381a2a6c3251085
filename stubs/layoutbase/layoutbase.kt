// Stand-in for Compose foundation's column layout: arrangements, padding values and measure policy.
package layoutbase

import runtime.ComposerHandle
import ui.Alignments

interface VerticalArrangement

enum class Arrangements : VerticalArrangement { top }

data class PaddingSpec(val start: Float = 0f, val top: Float = 0f, val end: Float = 0f, val bottom: Float = 0f)

/** How a column measures: children placed by [arrangement], aligned by [alignment]. */
data class ColumnPolicy(val arrangement: VerticalArrangement, val alignment: Alignments)

object ColumnPolicies {
    fun columnMeasurePolicy(arrangement: VerticalArrangement, alignment: Alignments, composer: ComposerHandle, changed: Int) =
        ColumnPolicy(arrangement, alignment)
}

/** The scope a column's content runs in. */
class ColumnScopeInstance private constructor() {
    companion object {
        val INSTANCE = ColumnScopeInstance()
    }
}
