// Stand-in for the payment SDK's payment sheet internals.
package payments

import android.content.Context
import kotlinx.coroutines.flow.Flow

object SuccessResult {
    val INSTANCE get() = this
}

/** Results handed on to the observer that watches them. */
class ResultStream(private val observer: (Any) -> Unit) {
    fun post(result: Any) = observer(result)
}

class ResultEmitter(val results: ResultStream)

/** A repository of preferences kept in [context]. */
class PrefsRepository(val context: Context)

fun interface ValueSource {
    fun read(): Any?
}

class ValueSupplier(val source: ValueSource)

/** Observes the payment selection held in [state]. */
class SelectionObserver(val state: Flow<Any?>)
