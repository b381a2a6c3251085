// Stand-in for the payment SDK's confirmation handler, its results and states.
package Ec

import androidx.lifecycle.SavedStateHandle
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A confirmation result. */
interface j_2

/** A result that still needs the handler's confirmation work. */
class h_2 : j_2

data class i_2(val a: Any?, val b: Any?) : j_2

data class g_2(val a: Any?, val b: Any?, val c: Any?) : j_2

data class f_2(val a: Any?) : j_2

/** A confirmation state. */
interface y_2

data class x_2(val a: Any?, val b: Any?) : y_2

data class w_2(val a: Any?, val b: Any?, val c: Any?) : y_2

data class o_2(val a: Any?) : y_2

/** Confirms in scope [b], keeping saved state [c]; [confirm] is the work for a result that needs it. */
class W_2(val b: CoroutineScope, val c: SavedStateHandle, val confirm: suspend (h_2) -> Unit) {
    var state: y_2? = null
        private set

    /** Moves the handler to [state]. */
    fun c(state: y_2) {
        this.state = state
    }
}

/** The confirmation work for [result]. */
class T(result: h_2, handler: W_2, continuation: Continuation<*>?) : Ye.Work<h_2>(result, handler.confirm)
