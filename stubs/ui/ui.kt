// Stand-in for Compose UI's modifiers and alignments.
package ui

/** A modifier: an ordered chain of named elements. */
data class Modifier(val elements: List<Pair<String, Any?>> = emptyList()) {
    fun then(name: String, value: Any?) = Modifier(elements + (name to value))
}

/** The empty modifier that chains start from. */
class ModifierRoot private constructor() {
    companion object {
        val INSTANCE = Modifier()
    }
}

enum class Alignments { start }
