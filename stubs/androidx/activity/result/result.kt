// Stand-in for AndroidX activity's result API: registering contracts and their result callbacks.
package androidx.activity.result

import androidx.activity.result.contract.ActivityResultContract

/** Launches [contract] registered under [key]; its results go to the callback registered there. */
class ActivityResultLauncher<I>(val key: String, val contract: ActivityResultContract<I, *>)

interface ActivityResultRegistryOwner {
    val activityResultRegistry: ActivityResultRegistry
}

/** Keeps each key's result callback; a result dispatched under a key goes to that callback. */
class ActivityResultRegistry {
    private val callbacks = LinkedHashMap<String, (Any?) -> Unit>()

    @Suppress("UNCHECKED_CAST")
    fun <I, O> register(key: String, contract: ActivityResultContract<I, O>, callback: (O) -> Unit): ActivityResultLauncher<I> {
        callbacks[key] = { callback(it as O) }
        return ActivityResultLauncher(key, contract)
    }

    /**
     * A key without a callback throws here; AndroidX returns false or holds the result pending.
     */
    fun dispatchResult(key: String, result: Any?) = callbacks.getValue(key)(result)
}
