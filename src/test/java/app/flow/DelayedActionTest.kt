/*
 * Checks that invoking DelayedAction with a controller leaves its sheet visible.
 */
package app.flow

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test

class DelayedActionTest {
    @Test
    fun showsTheSheet() = runBlocking {
        val controller = SheetController()
        DelayedAction(controller).invoke()
        assertTrue(controller.sheetState.isVisible.value)
    }
}
