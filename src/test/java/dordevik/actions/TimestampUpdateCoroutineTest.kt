/*
 * Runs TimestampUpdateCoroutine once on an owner at pane consent and checks both steps: first the
 * handler gets the pane and URL, then the state's view effect carries that URL and a click time
 * taken between the test's two clock reads.
 */
package dordevik.actions

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TimestampUpdateCoroutineTest {
    @Test
    fun clickedUrlGoesToPaneHandlerThenOpens() {
        val clicks = mutableListOf<Pair<String, String>>()
        val owner = OwnerHolder(MutableStateFlow(OwnerState("consent")), ClickableUrlHandler { p, u -> clicks += p to u })
        val before = System.currentTimeMillis()
        runBlocking { TimestampUpdateCoroutine(owner, "https://x.test").invoke(this) }
        assertEquals(listOf("consent" to "https://x.test"), clicks)
        val effect = owner.state.value.viewEffect!!
        assertEquals("https://x.test", effect.url)
        assertTrue(effect.clickedAt in before..System.currentTimeMillis())
    }
}
