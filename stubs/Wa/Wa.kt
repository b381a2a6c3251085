// Stand-in for the payment SDK's resolvable strings.
package Wa

/** A label resolved when shown. */
interface c_2

/** A label of plain [text]. */
data class Text(val text: String) : c_2

/** A label naming resource [id] with its format [args] and [transformations]. */
data class Resource(val id: Int, val args: List<Any?> = emptyList(), val transformations: List<Any?> = emptyList()) : c_2
