// Stand-in for the minified map builders.
package maps

class HeaderMapBuilder {
    private val headers = LinkedHashMap<String, String>()

    fun put(name: String, value: String) {
        headers[name] = value
    }

    fun build(): Map<String, String> = headers.toMap()
}
