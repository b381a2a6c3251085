// Stand-in for the coroutine library's launch helper and completion handler, with the work blocks it launches.
package Ye

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object E_2 {
    /** Launches [block] in [scope]; bit 1 of [mask] leaves [context] out. */
    fun x(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context.takeIf { mask and 1 == 0 } ?: EmptyCoroutineContext, block = block)
}

/** Handles a completion, with its cause when it failed. */
fun interface j0_2 {
    fun j(cause: Throwable?)
}

/** A suspend block that, once launched, runs [work] on [value]. */
open class Work<V>(private val value: V, private val work: suspend (V) -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = work(value)
}
