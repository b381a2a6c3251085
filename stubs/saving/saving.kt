// Stand-in for Compose's saveable state.
package saving

import android.os.Bundle

fun interface Saver {
    fun save(scope: SaveableEntry, value: Any): Any?
}

/** A value to save and the saver that saves it. */
class SaveableEntry(val saver: Saver, var value: Any?)

/** Named providers of saved state; saveInto puts what each provides into out under its name. */
class StateRegistry {
    private val providers = LinkedHashMap<String, () -> Bundle>()

    fun register(key: String, provider: () -> Bundle) {
        providers[key] = provider
    }

    fun saveInto(out: Bundle) = providers.forEach { (key, provider) -> out.putBundle(key, provider()) }
}

class StateSaver(val registry: StateRegistry)
