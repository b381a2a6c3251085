// Stand-in for Compose UI's layout node factory and property setters.
package node

import runtime.LayoutNode

object NodeSetters {
    val nodeFactory: () -> LayoutNode = ::LayoutNode
    val setMeasurePolicy: (LayoutNode, Any?) -> Unit = { node, policy -> node.measurePolicy = policy }
    val setLocalMap: (LayoutNode, Any?) -> Unit = { node, locals -> node.locals = locals }
    val setKeyHash: (LayoutNode, Int) -> Unit = { node, hash -> node.keyHash = hash }
}
