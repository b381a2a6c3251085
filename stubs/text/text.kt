// Stand-in for the minified string helpers.
package text

object Strings {
    fun concat(first: String, second: String) = first + second
}
