/*
 * Runs SwipeDismissFlow in a child coroutine and counts its onDismiss calls for one kind of
 * dismissal. Because join returns, the flow must end after either kind.
 */
package app.flow

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test

class SwipeDismissFlowTest {
    private fun run(dismiss: suspend (SheetController) -> Unit): Int = runBlocking {
        val controller = SheetController()
        var calls = 0
        val job = launch { SwipeDismissFlow(controller) { calls++ }.invoke(this) }
        // Lets the flow start waiting before the dismissal happens.
        yield()
        assertEquals(0, calls)
        dismiss(controller)
        job.join()
        calls
    }

    @Test
    fun swipeDownByUserCallsOnDismissOnce() {
        assertEquals(1, run { it.onSwipedDown() })
    }

    @Test
    fun hidingByCodeDoesNotCallOnDismiss() {
        assertEquals(0, run { FlowEmitter(it).invoke() })
    }
}
