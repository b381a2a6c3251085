// Stand-in for Compose's snapshot state observer: scopes told of the changed state they observed.
package snapshots

private const val EMPTY = 0x80L
private const val ALL_EMPTY = -0x7f7f7f7f7f7f7f80L

/**
 * A set packed into groups of 8 slots. metadata holds a control byte per slot, 8 to a word (slot 0
 * in the lowest byte): below 128 the slot is occupied and its element sits at the same index of
 * elements (groupIndex * 8 + slot); 0x80 marks it empty. As the observer walk reads it, the last
 * group has 7 slots and metadata has one word more than there are groups.
 */
class PackedSet {
    var elements = arrayOfNulls<Any?>(7)
        private set
    var metadata = LongArray(2) { ALL_EMPTY }
        private set
    private var size = 0

    fun add(element: Any?) {
        // Keeps an empty slot, which ends every probe.
        if (size == elements.size - 1) grow()
        val hash = element.hashCode()
        var index = (hash ushr 7) % elements.size
        while (control(index) != EMPTY) {
            if (elements[index] == element) return
            index = (index + 1) % elements.size
        }
        elements[index] = element
        val shift = (index and 7) shl 3
        metadata[index shr 3] = metadata[index shr 3] and (0xffL shl shift).inv() or ((hash and 0x7f).toLong() shl shift)
        size++
    }

    fun clear() {
        elements.fill(null)
        metadata.fill(ALL_EMPTY)
        size = 0
    }

    private fun control(index: Int) = metadata[index shr 3] ushr ((index and 7) shl 3) and 0xffL

    private fun grow() {
        val kept = elements.filterIndexed { index, _ -> control(index) != EMPTY }
        elements = arrayOfNulls(elements.size * 2 + 1)
        metadata = LongArray(metadata.size * 2 - 1) { ALL_EMPTY }
        size = 0
        kept.forEach(::add)
    }
}

/** A scope whose onChanged is told of each observation recorded in it. */
class ObservedScope(val onChanged: (Any?) -> Unit) {
    val observations = PackedSet()
}

/** A growing array of scopes: the first size entries of content are in use. */
class ScopeVector {
    var content = arrayOfNulls<Any?>(4)
        private set
    var size = 0
        private set

    fun add(scope: ObservedScope) {
        if (size == content.size) content = content.copyOf(size * 2)
        content[size++] = scope
    }
}

/** The observed scopes, the changes raised for them, and whether a notify pass is running. */
class ObserverRegistry {
    val lock = Any()
    var isNotifying = false
    val scopes = ScopeVector()
    private val changes = ArrayDeque<Pair<ObservedScope, Any?>>()

    /** Raises a change of element, observed by scope. */
    fun raise(scope: ObservedScope, element: Any?) = synchronized(lock) { changes.addLast(scope to element) }

    /** Records each raised change in its scope's observations; true when there was any. */
    fun hasPending(): Boolean = synchronized(lock) {
        val pending = changes.isNotEmpty()
        while (changes.isNotEmpty()) changes.removeFirst().let { (scope, element) -> scope.observations.add(element) }
        pending
    }
}
