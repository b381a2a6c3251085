// Stand-in for the Kotlin runtime's minified no-branch-matched error.
package Dd

/** Thrown when a value matches none of the branches meant to cover every case. */
class a_2 : RuntimeException()
