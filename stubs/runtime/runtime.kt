// Stand-in for the Compose runtime: a recording composer with its slot table, states and node updates.
package runtime

import ui.Modifier

/** Marks a slot that holds no remembered value yet. */
object ComposerDefaults {
    val empty = Any()
}

/** A mutable state holding one value. */
class MutableValueState(private var value: Any?) {
    fun getValue() = value

    fun setValue(value: Any?) {
        this.value = value
    }
}

/** A layout node; its properties are written through [ComposerHandle.apply]. */
class LayoutNode {
    var measurePolicy: Any? = null
    var locals: Any? = null
    var keyHash = 0
    var modifier: Modifier? = null
}

/**
 * A composer that records what a body composes. Slots (remembered values and nodes) are keyed by
 * group position, so they are kept from one [compose] pass to the next; a group is inserting when
 * its position is new.
 */
class ComposerHandle(private val locals: Map<Any, Any?> = emptyMap()) {
    private class Group(val path: String, val isNode: Boolean, val inserting: Boolean) {
        var slot = 0
        var children = 0
        var node: LayoutNode? = null
    }

    private val known = HashSet<String>()
    private val slots = HashMap<String, Any?>()
    private val nodes = HashMap<String, LayoutNode>()
    private val stack = ArrayList<Group>()
    private val top get() = stack.last()

    /** The last pass's events: "group <key>", "node", "end", "end node", "new node", "use node", "changed <bool>", "skip". */
    val log = ArrayList<String>()

    /** The views the last pass composed, each with its arguments. */
    val calls = ArrayList<Pair<String, List<Any?>>>()

    /** Every node created, over all passes. */
    val created = ArrayList<LayoutNode>()

    /** Runs one pass of [body]; it fails if the body leaves a group or node open. */
    fun compose(body: () -> Unit) {
        log.clear()
        calls.clear()
        stack.clear()
        stack += Group("", false, known.add(""))
        body()
        check(stack.size == 1) { "${stack.size - 1} groups left open" }
    }

    val inserting get() = top.inserting
    val compositeKeyHash get() = top.path.hashCode()
    val compoundKeyHash get() = compositeKeyHash

    /**
     * True whenever this group's position was seen in an earlier pass, whereas Compose's composer
     * does not skip a group whose scope was invalidated.
     */
    fun isSkipping() = !inserting

    fun currentLocalMap() = locals

    fun currentLocals() = locals

    private fun start(key: Int, isNode: Boolean) {
        val path = "${top.path}/${top.children++}:$key"
        stack += Group(path, isNode, known.add(path))
        log += if (isNode) "node" else "group $key"
    }

    fun startReplaceableGroup(key: Int) = start(key, false)

    fun startReplaceGroup(key: Int) = start(key, false)

    fun startReusableNode() = start(125, true)

    fun endGroup(isNode: Boolean) {
        check(stack.removeAt(stack.size - 1).isNode == isNode) { "end does not match its start" }
        log += if (isNode) "end node" else "end"
    }

    fun end(isNode: Boolean) = endGroup(isNode)

    /**
     * Only logs, whereas Compose's composer also moves its reader past the rest of the group's
     * slots.
     */
    fun skipToGroupEnd() {
        log += "skip"
    }

    private fun slotKey(index: Int) = "${top.path}#$index"

    fun rememberedValue(): Any? =
        if (inserting) ComposerDefaults.empty else slots.getOrElse(slotKey(top.slot++)) { ComposerDefaults.empty }

    fun updateRememberedValue(value: Any?) {
        slots[slotKey(if (inserting) top.slot++ else top.slot - 1)] = value
    }

    fun changed(value: Any?) = compare(value) { it == value }

    fun changedInstance(value: Any?) = compare(value) { it === value }

    private inline fun compare(value: Any?, same: (Any?) -> Boolean): Boolean {
        val changed = !same(rememberedValue())
        if (changed) updateRememberedValue(value)
        log += "changed $changed"
        return changed
    }

    /**
     * Calls the factory at once, where Compose's composer defers it until the recorded changes are
     * applied.
     */
    fun createNode(factory: () -> LayoutNode) {
        top.node = factory().also { nodes[top.path] = it; created += it }
        log += "new node"
    }

    fun useNode() {
        top.node = nodes.getValue(top.path)
        log += "use node"
    }

    /** Writes [value] into the current node with [setter]. */
    fun <V> apply(value: V, setter: (LayoutNode, V) -> Unit) = setter(top.node!!, value)

    /** Records a view composed with its arguments. */
    fun view(name: String, vararg args: Any?) {
        calls += name to args.toList()
    }
}

/** Compose's content composer is the same composer. */
typealias ContentComposer = ComposerHandle

/** Hands a composer to a modifier materializer. */
class SkippableUpdaterHolder(val composer: ComposerHandle)

typealias ComposerUpdater = SkippableUpdaterHolder

/** Writes node properties through the composer. */
object NodeUpdater {
    /**
     * Writes on every pass, unlike Compose's Updater.set, which writes only while inserting or
     * when the value differs from the remembered one.
     */
    fun <V> set(setter: (LayoutNode, V) -> Unit, composer: ComposerHandle, value: V) = composer.apply(value, setter)

    fun <V> update(setter: (LayoutNode, V) -> Unit, composer: ComposerHandle, value: V) = set(setter, composer, value)
}
