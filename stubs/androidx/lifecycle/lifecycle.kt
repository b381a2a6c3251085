// Stand-in for the lifecycle library's saved state, which the desktop jars lack.
package androidx.lifecycle

/** A view model's saved state: values [a] by key, and [b], the maps its registry keeps per key. */
class SavedStateHandle(val a: MutableMap<String, Any?> = LinkedHashMap()) {
    val b = Registry()

    /** Saves [value] under [key]. */
    fun c(value: Any?, key: String) {
        a[key] = value
    }

    /** Per key: the state providers [a_4], the live values [c] and the flows [d]. */
    class Registry {
        val a_4: MutableMap<String, Any?> = LinkedHashMap()
        val c: MutableMap<String, Any?> = LinkedHashMap()
        val d: MutableMap<String, Any?> = LinkedHashMap()
    }
}
