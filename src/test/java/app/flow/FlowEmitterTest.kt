/*
 * Checks that invoking FlowEmitter on a shown sheet leaves it hidden.
 */
package app.flow

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Test

class FlowEmitterTest {
    @Test
    fun hidesTheSheet() = runBlocking {
        val controller = SheetController()
        controller.sheetState.show()
        FlowEmitter(controller).invoke()
        assertFalse(controller.sheetState.isVisible.value)
    }
}
