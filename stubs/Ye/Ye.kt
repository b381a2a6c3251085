// Stand-in for the coroutine library's completion handler, with the work blocks that are launched.
package Ye

import kotlinx.coroutines.CoroutineScope

/** Handles a completion, with its cause when it failed. */
fun interface j0_2 {
    fun j(cause: Throwable?)
}

/** A suspend block that, once launched, runs [work] on [value]. */
open class Work<V>(private val value: V, private val work: suspend (V) -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = work(value)
}
