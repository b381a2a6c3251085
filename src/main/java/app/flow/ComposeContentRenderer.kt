/*
 * Adapts a stored content lambda to a three-argument function, and the fixed slot decides how the
 * arguments are read and how content is called. Every branch casts p2 to the composer and p3 to an
 * int of flags. It then either runs its body or, when the flags and the composer allow skipping,
 * calls skipToGroupEnd. Slots 0 and 1 emit a box node around content, opening and closing composer
 * groups in a fixed order, while the other slots call content directly with fixed extra arguments.
 * Each branch returns Unit.
 */
package app.flow

import composables.ContentLambda

import composehelpers.ComposeSteps

import layout.BoxLayout
import layout.ImageScope
import layout.LayoutScope

import lists.ItemScope

import modifiers.Alignments
import modifiers.EmptyModifier

import nodes.Materializers

import runtime.ComposerUpdater
import runtime.ContentComposer
import runtime.NodeUpdater

import uinodes.NodeOperations

/**
 * slot is fixed at construction and picks one branch of invoke for every call; any value other
 * than 0 to 8 takes the else branch, which behaves exactly like slot 7.
 */
class ComposeContentRenderer(
    private val content: ContentLambda,
    private val slot: Int,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * The casts throw ClassCastException when the arguments do not match the types the chosen slot
     * expects, for example a p3 that is not a Number.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (slot) {
            0 -> {
                val scope = p1 as LayoutScope
                val composer = p2 as ContentComposer
                val intValue = (p3 as Number).toInt()
                // Skips only when the flags masked with 17 equal exactly 16 and the composer
                // reports it is skipping; for example 16 and 17 gives 16, so a skipping composer
                // jumps to the group end, while 17 and 17 gives 17 and the body always runs.
                if ((intValue and 17 != 16 || !composer.isSkipping())) {
                    val testTag = androidx.compose.ui.platform.a_2.a(EmptyModifier.INSTANCE, "BottomSheetContentTestTag")
                    // The measure policy is built inside this group and the next one, and both
                    // groups must be closed by the end calls further down.
                    composer.startReplaceableGroup(733328855)
                    val measurePolicy = BoxLayout.measurePolicy(Alignments.topStart, false, composer, 0)
                    composer.startReplaceableGroup(-1323940314)
                    val hashCode = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentLocals()
                    val factory = NodeOperations.nodeFactory
                    val modifierNode = Materializers.materializerOf(testTag)
                    composer.startReusableNode()
                    // A node is created from the factory only while the composer is inserting;
                    // otherwise the node already recorded at this position is used.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // Measure policy and locals are handed to NodeUpdater on every pass, unlike
                    // the key hash below, which is guarded by a check.
                    NodeUpdater.update(NodeOperations.setMeasurePolicy, composer, measurePolicy)
                    NodeUpdater.update(NodeOperations.setLocals, composer, localMap)
                    val setKeyHash = NodeOperations.setKeyHash
                    // The key hash is written only on insert or when the remembered value differs
                    // from the current hash, so an unchanged hash causes no update call.
                    if (composer.inserting || composer.rememberedValue() != hashCode) {
                        ComposeSteps.updateKeyHash(hashCode, composer, hashCode, setKeyHash)
                    }
                    ComposeSteps.materializeAndStart(0, modifierNode, ComposerUpdater(composer), composer, 2058660585)
                    // content is invoked between the node start and the end calls, so it composes
                    // inside this node's groups.
                    content.invoke(composer, 0)
                    // These four end calls close, innermost first, what was opened above; their
                    // count and order must stay in step with the starts, or the composer's group
                    // structure no longer balances.
                    composer.end(false)
                    composer.end(true)
                    composer.end(false)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val scope = p1 as ItemScope
                val composer = p2 as ContentComposer
                val intValue = (p3 as Number).toInt()
                if ((intValue and 17 != 16 || !composer.isSkipping())) {
                    // Slot 1 repeats the steps of slot 0 and differs only in the modifier it
                    // materializes and in casting p1 to ItemScope.
                    val paddedModifier = androidx.compose.foundation.layout.a_2.n(EmptyModifier.INSTANCE, 0f, 16f, 0f, 0f, 13)
                    composer.startReplaceableGroup(733328855)
                    val measurePolicy = BoxLayout.measurePolicy(Alignments.topStart, false, composer, 0)
                    composer.startReplaceableGroup(-1323940314)
                    val hashCode = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentLocals()
                    val factory = NodeOperations.nodeFactory
                    val modifierNode = Materializers.materializerOf(paddedModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.update(NodeOperations.setMeasurePolicy, composer, measurePolicy)
                    NodeUpdater.update(NodeOperations.setLocals, composer, localMap)
                    val setKeyHash = NodeOperations.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != hashCode) {
                        ComposeSteps.updateKeyHash(hashCode, composer, hashCode, setKeyHash)
                    }
                    ComposeSteps.materializeAndStart(0, modifierNode, ComposerUpdater(composer), composer, 2058660585)
                    content.invoke(composer, 0)
                    composer.end(false)
                    composer.end(true)
                    composer.end(false)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val scope = p1 as LayoutScope
                val composer = p2 as ContentComposer
                var intValue = (p3 as Number).toInt()
                // When bits 1 and 2 are both clear, the flags are completed from
                // composer.changed(scope): 4 if scope changed, 2 if not.
                if ((intValue and 6 == 0)) {
                    intValue = intValue or if (composer.changed(scope)) 4 else 2
                }
                // Worked: flags 16 become 18 when scope is unchanged, and 18 and 19 is 18, so a
                // skipping composer skips; if scope changed they become 20, 20 and 19 is 16, and
                // content runs.
                if ((intValue and 19 != 18 || !composer.isSkipping())) {
                    // Only bits 1 to 3 of the completed flags are passed on together with scope.
                    content.invoke(scope, composer, intValue and 14)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val str = p1 as String
                val composer = p2 as ContentComposer
                val intValue = (p3 as Number).toInt()
                if ((intValue and 17 != 16 || !composer.isSkipping())) {
                    // Calls content with the composer and a flag value of 0.
                    content.invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                val scope = p1 as ImageScope
                val composer = p2 as ContentComposer
                val intValue = (p3 as Number).toInt()
                if ((intValue and 17 != 16 || !composer.isSkipping())) {
                    // Slots 4, 5 and 6 are identical: each casts p1 to ImageScope and calls
                    // content with flag value 6.
                    content.invoke(composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            5 -> {
                val scope = p1 as ImageScope
                val composer = p2 as ContentComposer
                val intValue = (p3 as Number).toInt()
                if ((intValue and 17 != 16 || !composer.isSkipping())) {
                    content.invoke(composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            6 -> {
                val scope = p1 as ImageScope
                val composer = p2 as ContentComposer
                val intValue = (p3 as Number).toInt()
                if ((intValue and 17 != 16 || !composer.isSkipping())) {
                    content.invoke(composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            7 -> {
                val scope = p1 as LayoutScope
                val composer = p2 as ContentComposer
                val intValue = (p3 as Number).toInt()
                if ((intValue and 17 != 16 || !composer.isSkipping())) {
                    // Slot 7 and the else branch pass true as the first argument, slot 8 passes
                    // false; all three use flag value 6.
                    content.invoke(true, composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            8 -> {
                val scope = p1 as LayoutScope
                val composer = p2 as ContentComposer
                val intValue = (p3 as Number).toInt()
                if ((intValue and 17 != 16 || !composer.isSkipping())) {
                    content.invoke(false, composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val scope = p1 as LayoutScope
                val composer = p2 as ContentComposer
                val intValue = (p3 as Number).toInt()
                if ((intValue and 17 != 16 || !composer.isSkipping())) {
                    content.invoke(true, composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
