// Stand-in for Compose's saveable state holder.
package saveable

/** Saves and restores the state of the composables registered in it. */
class StateRegistry

/** The registries in use by key, and the entries waiting to be restored eagerly by key. */
class StateSheet {
    val ids = HashMap<Any?, StateRegistry>()
    val eagerEffects = HashMap<Any?, Any?>()
}
