// Stand-in for Compose UI's node operations, the same factory and setters as the layout node's.
package uinodes

import node.NodeSetters

object NodeOperations {
    val nodeFactory = NodeSetters.nodeFactory
    val setMeasurePolicy = NodeSetters.setMeasurePolicy
    val setLocals = NodeSetters.setLocalMap
    val setKeyHash = NodeSetters.setKeyHash
}
