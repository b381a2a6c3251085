/*
 * Tests DispatchFunction, which takes a target, an integer case id and one argument, and does that
 * case's work on the target. Each test builds targets with recording lambdas, calls the case
 * through call, and checks the recorded values or the target's state afterwards. Coroutine work is
 * launched on an unconfined scope, so it runs inside the call and can be asserted right after.
 */
package app.dispatch

import Ec.W_2
import Ec.h_2
import Oc.s_2
import T0.O_2
import Wa.Resource
import Wa.Text
import Y0.x_2
import android.view.KeyEvent
import androidx.lifecycle.SavedStateHandle
import com.stripe.android.link.LinkActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DispatchFunctionTest {
    /**
     * Only the last constructor argument varies between tests; it picks the case, and p is the
     * argument passed to invoke.
     */
    private fun call(id: Int, r: Any?, p: Any?) = DispatchFunction(1, r, null, "f", "f", 0, id).invoke(p)
    /**
     * Dispatchers.Unconfined starts launched coroutines in the calling thread, so work that a case
     * launches has already run when call returns.
     */
    private val now = CoroutineScope(Dispatchers.Unconfined)

    @Test
    fun keepsDigitsOnly() {
        val form = Ab.D_2()
        // Cases 0 to 2 each keep only the digits of their input: "12 34-5" becomes "12345", "ab"
        // becomes empty and "7x" becomes "7".
        call(0, form, "12 34-5")
        call(1, form, "ab")
        call(2, form, "7x")
        assertEquals(listOf("12345", "", "7"), listOf(form.D.value, form.E.value, form.F.value))
    }

    @Test
    fun handsValuesOn() {
        val got = mutableListOf<Any?>()
        val e = Throwable()
        val fail = Rb.t_2 { got += it }
        val cases = listOf(
            Triple(3, fail, e), Triple(4, fail, e), Triple(5, fail, e), Triple(7, fail, e), Triple(10, fail, e),
            Triple(13, Nc.f_2 { got += it }, ld.y_2()), Triple(17, Nc.f_2 { got += it }, null),
            Triple(16, cd.P1 { got += it }, cd.q_2()), Triple(21, Ye.j0_2 { got += it }, e),
            Triple(24, ae.a0_2 { got += it }, "a"), Triple(25, ae.p0_2 { got += it }, "b"),
            Triple(26, ae.p0_2 { got += it }, "c"), Triple(27, ae.l1_2 { got += it }, ae.m1_2()),
            Triple(99, LinkActivity(null) { got += it }, bc.m()),
        )
        // Every case returns Unit and passes its argument on, as the same instance, to the
        // receiver built for it. The final size check shows that no case reached a receiver twice.
        for ((id, r, p) in cases) {
            assertEquals(Unit, call(id, r, p))
            assertSame(p, got.last())
        }
        assertEquals(cases.size, got.size)
    }

    @Test
    fun confirmationNeedingWorkClearsAwaitedKeyAndLaunches() {
        val key = "AwaitingConfirmationResult"
        val saved = SavedStateHandle()
        val maps = listOf(saved.b.a_4, saved.b.c, saved.b.d)
        // The key is put into all three maps the handler is built over, so the test can see that
        // one case-6 call clears it from each.
        maps.forEach { it[key] = 1 }
        val done = mutableListOf<h_2>()
        val handler = W_2(now, saved) { done += it }
        val r = h_2()
        call(6, handler, r)
        assertEquals(listOf(r), done)
        assertTrue(maps.all { it.isEmpty() })
        // With the key back in the first map, the next call throws ClassCastException before
        // delivering anything, which the unchanged count of 1 confirms.
        saved.a[key] = 1
        assertThrows(ClassCastException::class.java) { call(6, handler, h_2()) }
        assertEquals(1, done.size)
    }

    @Test
    fun confirmationResultsBecomeStates() {
        val h = W_2(now, SavedStateHandle()) {}
        val states = listOf(
            Ec.i_2("e", 1) to Ec.x_2("e", 1),
            Ec.g_2("e", 2, "pm") to Ec.w_2("e", 2, "pm"),
            Ec.f_2("e") to Ec.o_2("e"),
        )
        for ((r, s) in states) {
            call(6, h, r)
            assertEquals(s, h.state)
        }
        // A result of a subtype that the handler has no branch for ends in
        // NoWhenBranchMatchedException.
        assertThrows(NoWhenBranchMatchedException::class.java) { call(6, h, object : Ec.j_2 {}) }
    }

    @Test
    fun launchesViewModelWork() {
        val got = mutableListOf<String>()
        call(8, Gb.o_2(now) { got += it }, "s")
        assertEquals(listOf("s"), got)
    }

    @Test
    fun logsAndHandlesWebAuthStatus() {
        val logs = mutableListOf<String>()
        val status = Rb.K_2("done")
        // The first lambda gets the log line with the status appended and the second gets the
        // status itself, in that order.
        call(9, Hb.x_2(now, { logs += "$it" }) { logs += "$it" }, status)
        assertEquals(listOf("Web AuthFlow status received $status", "$status"), logs)
    }

    private fun key(c: Int, action: Int = 0) =
        A0.c_2(object : KeyEvent(action, 0) { override fun getUnicodeChar() = c })

    private fun field(editable: Boolean, sent: MutableList<x_2>, cmd: Int = 0) = N.s0_2(
        N.Layout(null), x_2("ab", O_2(1, 1)), editable, N.SelectionState(), null, N.Undo(), N.DeadKey(), { cmd },
    ) { sent += it }

    @Test
    fun typesKeysIntoTextField() {
        val sent = mutableListOf<x_2>()
        val f = field(true, sent)
        f.f.a = 3f
        // Typing 'x' into "ab" with the cursor at 1 gives "axb" with the cursor at 2, and clears
        // the value set just before.
        assertEquals(true, call(11, f, key('x'.code)))
        assertEquals(x_2("axb", O_2(2, 2)), f.c)
        assertNull(f.f.a)
        val accent = 0x800000B4.toInt()
        // This code is consumed without an edit and returns false. The 'q' that follows comes out
        // plain, while an 'e' typed after a later press of the same code comes out as "é", giving
        // "axqeéb".
        assertEquals(false, call(11, f, key(accent)))
        for (c in listOf('q'.code, 'e'.code, accent, 'e'.code)) call(11, f, key(c))
        assertEquals("axqeéb", f.c.a)
        assertEquals(false, call(11, f, key('x'.code, KeyEvent.ACTION_UP)))
        assertEquals(false, call(11, field(false, sent), key('x'.code)))
        // Four edits were sent, for x, q, e and é. The pending key, the key-up event and the
        // non-editable field sent none.
        assertEquals(4, sent.size)
    }

    @Test
    fun runsKeyCommands() {
        val sent = mutableListOf<x_2>()
        // Every key returns the given command code; the pair holds the call's result and a flag
        // read after the call.
        fun run(cmd: Int, editable: Boolean = false) = field(editable, sent, cmd).let { call(11, it, key(0)) to it.h!!.e }
        assertEquals(false to false, run(0))
        assertEquals(true to true, run(2))
        assertEquals(true to true, run(20, true))
        assertEquals(false to false, run(20))
        assertEquals(false to false, run(44))
        assertEquals(true to true, run(30))
        assertEquals(false to true, run(17))
        assertEquals(listOf(x_2("ab", O_2(2, 2)), x_2("b", O_2(0, 0)), x_2("ab", O_2(1, 2))), sent)
    }

    @Test
    fun updatesController() {
        val c = fd.b_2("f", "h", "b")
        call(12, c, "text")
        assertEquals(fd.m("text", "f", "b", "h", 3), c.state)
    }

    private fun button(intent: Any?, label: String? = null, selection: Any? = null) = Oc.l_2(
        Oc.Payment(intent), Oc.Selection(Oc.Holder(MutableStateFlow(selection))), Oc.Configuration(label), Oc.Holder("old"),
        MutableStateFlow(s_2(Text("a"), false, 1, true, Text("e"), 2)),
    )

    @Test
    fun rebuildsPrimaryButton() {
        val custom = wd.H0_2(Text("Go"), "b", true)
        val vm = button(null)
        vm.g = wd.H0_2(Text("old"), null, false)
        // The rebuild function gets the previous value and returns custom only when that value's
        // label is "old". Custom's label and flag then replace the first two state fields, while
        // the other fields stay.
        call(14, vm, { old: Any? -> custom.takeIf { (old as wd.H0_2).a == Text("old") } })
        assertEquals(s_2(Text("Go"), true, 1, true, Text("e"), 2), vm.e.value)
        assertEquals("b", vm.d.a)
        assertSame(custom, vm.g)
        fun label(vm: Oc.l_2): Any? {
            call(14, vm) { _: Any? -> null }
            assertNull(vm.d.a)
            return vm.e.value.a to vm.e.value.b
        }
        assertEquals(Text("Pay") to true, label(button(zc.e1_2(1, "usd"), "Pay", "pm")))
        // An amount of 1234 in usd appears as "$12.34" in the label's arguments; without a
        // selection the button is disabled.
        assertEquals(Resource(2131886622, listOf("\$12.34")) to false, label(button(zc.e1_2(1234, "usd"))))
        assertEquals(Resource(2131886682) to false, label(button(zc.e1_2(null, "usd"))))
        assertEquals(Resource(2131886763) to false, label(button("setup")))
    }

    @Test
    fun replacesButtonLabelOnly() {
        val vm = button(null)
        call(15, vm, Text("x"))
        assertEquals(s_2(Text("a"), false, 1, true, Text("x"), 2), vm.e.value)
    }

    @Test
    fun resetsLaunchFlagThenHandlesResult() {
        // For cases 18 to 20 the callback already sees key_has_launched as false, so the flag is
        // reset before the result is handled.
        for ((id, r) in listOf(18 to Kb.n(), 19 to hb.t_2(), 20 to hb.t_2())) {
            val saved = SavedStateHandle(mutableMapOf("key_has_launched" to true))
            var seen: Any? = null
            call(id, Vc.m(now, saved) { seen = it to saved.a["key_has_launched"] }, r)
            assertEquals(r to false, seen)
        }
    }

    @Test
    fun returnsSourceResult() = assertEquals(42, call(22, wa.n(1) { 42 }, Ce.e_2()))

    @Test
    fun tracksValue() {
        val t = ae.s_2(MutableStateFlow(false))
        call(23, t, true)
        assertTrue(t.b && t.c.value)
        call(23, t, false)
        assertTrue(t.b)
        assertFalse(t.c.value)
    }

    @Test
    fun launchesLinkResult() {
        val got = mutableListOf<Any?>()
        val r = bc.A_2()
        call(28, LinkActivity({ i, o -> got.addAll(listOf(i, o)) }) { got += it }, r)
        call(28, LinkActivity(null) { got += it }, r)
        // With a launcher, the launcher gets the built value and null while the other lambda gets
        // nothing. With no launcher, nothing is recorded at all.
        assertEquals(listOf(bc.g_2(r, false, null), null), got)
    }
}
