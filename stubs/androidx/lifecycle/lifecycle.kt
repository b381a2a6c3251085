// Stand-in for the lifecycle library's minified view model scope helper and its saved state, which the desktop jars lack.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

object k0_2 {
    /** The view model's own coroutine scope. */
    fun i(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}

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
