// Stand-in for the Kotlin runtime's minified collection helpers.
package e5

object g_2 {
    /** A list of the one [element]. */
    fun <E> T(element: E): List<E> = listOf(element)
}
