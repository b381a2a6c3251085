// Stand-in for the minified map helpers.
package mapops

object MapMerger {
    /** The entries of both maps; second's win where they share a key. */
    fun merge(first: Map<String, String>, second: Map<String, String>) = first + second
}
