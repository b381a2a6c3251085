// Stand-in for Compose UI's empty modifier and box alignments.
package modifiers

typealias EmptyModifier = ui.ModifierRoot

enum class Alignments { topStart }
