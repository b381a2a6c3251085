/*
 * Tests ComposeContentRenderer, which composes a content lambda inside one of several slots. It
 * runs against the ContentComposer fake, which records group, node and skip events in log and
 * created nodes in created. Each run composes once with a given slot, parameter and flags, and the
 * tests check the recorded events and the arguments the content received.
 */
package app.flow

import composables.ContentLambda
import layout.BoxPolicy
import layout.ImageScope
import layout.LayoutScope
import layoutbase.PaddingSpec
import lists.ItemScope
import modifiers.Alignments
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import runtime.ContentComposer

class ComposeContentRendererTest {
    /**
     * One object implements all three scopes, so any slot can take it as its parameter.
     */
    private val s = object : LayoutScope, ItemScope, ImageScope {}
    private val got = ArrayList<List<Any?>>()
    private val two = ContentLambda { a: Any?, b: Any? -> got += listOf(a, b) }
    private val three = ContentLambda { a: Any?, b: Any?, d: Any? -> got += listOf(a, b, d) }

    private fun run(c: ContentComposer, slot: Int, p: Any?, flags: Int, content: ContentLambda = two) =
        c.compose { ComposeContentRenderer(content, slot).invoke(p, c, flags) }

    @Test
    fun boxHoldsContentInANodeCreatedOnceThenReused() {
        for ((slot, mod) in listOf(0 to ("testTag" to "BottomSheetContentTestTag"), 1 to ("padding" to PaddingSpec(top = 16f)))) {
            val c = ContentComposer()
            run(c, slot, s, 0)
            val node = c.created.single()
            // Slot 0 tags the box with the test tag and slot 1 pads its top by 16; both use a
            // top-start box policy.
            assertEquals(listOf(mod), node.modifier!!.elements)
            assertEquals(BoxPolicy(Alignments.topStart, false), node.measurePolicy)
            assertEquals(
                listOf("group 733328855", "group -1323940314", "node", "new node", "group 2058660585", "end", "end node", "end", "end"),
                c.log,
            )
            assertNotEquals(0, node.keyHash)
            // Zeroed so the second run shows that the key hash is set only when the node is
            // created, not when it is reused.
            node.keyHash = 0
            run(c, slot, s, 0)
            assertEquals(listOf(node), c.created)
            assertEquals("use node", c.log[3])
            assertEquals(0, node.keyHash)
            assertEquals(List(2) { listOf(c, 0) }, got)
            got.clear()
        }
    }

    @Test
    fun scopeSlotForwardsFlagsMarkedWithWhetherTheScopeChanged() {
        val c = ContentComposer()
        val s2 = object : LayoutScope {}
        // The repeat with the same scope and flags is skipped. Later, flags 9 with a new scope
        // reach the content as 12, and flags 4 with that same scope stay 4.
        run(c, 2, s, 16, three)
        run(c, 2, s, 16, three)
        assertEquals("skip", c.log.last())
        run(c, 2, s2, 9, three)
        run(c, 2, s2, 4, three)
        assertEquals(listOf(listOf(s, c, 4), listOf(s2, c, 12), listOf(s2, c, 4)), got)
    }

    @Test
    fun slotsRunContentWithTheirArgumentsUnlessTheyMaySkip() {
        for (slot in listOf(0, 1, 3, 4, 5, 6, 7, 8, 9)) {
            val c = ContentComposer()
            val p = if (slot == 3) "text" else s
            val content = if (slot < 7) two else three
            got.clear()
            // One of these four runs is skipped, so the content runs three times. Slots 4 to 9
            // receive flags 6, and slots 7 to 9 also get a leading boolean.
            for (flags in listOf(16, 16, 17, 0)) run(c, slot, p, flags, content)
            val args = when (slot) {
                in 4..6 -> listOf(c, 6)
                7, 9 -> listOf(true, c, 6)
                8 -> listOf(false, c, 6)
                else -> listOf(c, 0)
            }
            assertEquals(List(3) { args }, got)
        }
    }
}
