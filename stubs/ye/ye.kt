// Stand-in for the Kotlin runtime's minified empty list.
package ye

object s_2 {
    val a: List<Any?> = emptyList()
}
