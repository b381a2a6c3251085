/*
 * Drives ComposeLambda bodies one at a time and checks what each one hands on. run composes
 * ComposeLambda(p, s, t, b) through the handle c with the given flags and returns the argument
 * list of the last recorded call. Tests also read c.calls through v, and they read c.log and
 * c.created. JUnit makes a fresh instance for each test, so the handle and the callbacks are
 * shared only by the runs inside one test. Since v() after a run lists only that run's calls, each
 * composition is expected to replace the calls recorded before it.
 */
package app.ui.compose

import addressflow.*
import androidx.compose.ui.focus.FocusState
import cards.CardDetails
import com.stripe.android.paymentelement.embedded.manage.ManageActivity
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity
import errors.UnmatchedBranchException
import focusing.FocusHandle
import formargs.FormInput
import graphics.IconPainter
import host.HostActivity
import interaction.InteractionTracker
import kotlinx.coroutines.flow.MutableStateFlow
import lambdas.ComposableLambda
import layoutbase.*
import manage.*
import navhost.HostNavigator
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import panels.*
import routing.RouteController
import rows.RowItem
import runtime.*
import screenmodel.ScreenModel
import shared.*
import sheet.SheetState
import sheets.SheetController
import signup.*
import signup.SignUpStep.*
import status.Finished
import textfields.*
import theme.*
import ui.*
import verification.VerificationState

@RunWith(RobolectricTestRunner::class)
class ComposeLambdaTest {
  private val c = ComposerHandle(mapOf(ThemeAccess to AppTheme("otp")))
  /**
   * Two distinct lambdas, so an assertion can tell which callback landed in which slot.
   */
  private val n = { 0 }
  private val n2 = { 1 }
  private val f = { _: Any? -> 0 }
  private val h = FocusHandle()
  private val fc = FieldController()

  /**
   * When nothing was recorded the result is an empty list, not null.
   */
  private fun run(b: Int, p: Any?, s: Any? = null, t: Any? = null, flags: Int = 0): List<Any?> {
    c.compose { ComposeLambda(p, s, t, b).invoke(c, flags) }
    return c.calls.lastOrNull()?.second.orEmpty()
  }

  private fun v() = c.calls.map { it.first }

  @Suppress("UNCHECKED_CAST")
  private fun call(fn: Any?) = (fn as () -> Any?)()

  @Test
  fun viewsGetValuesUnlessSkipAllowed() {
    val (m, r, a) = listOf(ScreenModel(), RouteController(), HostActivity())
    assertEquals(listOf(m, r, a), run(3, m, r, a, 2))
    // With flags 6, every body from 0 to 12 logs only skip, so none of them reads its null
    // argument.
    for (b in 0..12) {
      run(b, null, flags = 6)
      assertEquals(listOf("skip"), c.log)
    }
    // Body 6 spreads the FormInput into its two strings around the other values, adding true and a
    // trailing null.
    assertEquals(listOf("id", "spec", true, f, "x", null), run(6, "id", FormInput("spec", "x"), f, 1))
    val (w, i) = RowItem() to IconPainter()
    assertEquals(listOf(w, i, "t"), run(9, w, i, "t"))
  }

  @Test
  fun actionButtonsFollowState() {
    // A Finished first field yields true, false and one string id. A Finished second field flips
    // both booleans and uses the other id.
    assertEquals(listOf(true, false, 2131886611, n, n2), run(0, AddressFormState(Finished, null, true), n, n2))
    assertEquals(listOf(false, true, 2131886613, n, n2), run(0, AddressFormState(0, Finished, false), n, n2))
  }

  @Test
  fun textFieldKeepsFocusCallback() {
    val st = MutableValueState(false)
    val sec = FieldSection(TextInputController(""))
    val a = run(1, sec, h, st)
    // The only modifier element holds the focus callback. Calling it with a focused state shows up
    // as true at index 3 in the next run.
    val cb = (a[1] as Modifier).elements.single().second as (Any?) -> Any?
    cb(FocusState(true))
    val b = run(1, sec, h, st)
    // The same object comes back across runs, so the callback is remembered rather than rebuilt.
    assertSame(cb, (b[1] as Modifier).elements.single().second)
    assertEquals(listOf(sec.controller, false, h, true), listOf(a[0], a[3], a[5], b[3]))
  }

  @Test
  fun manageScreenCollectsOnceAndCloses() {
    var k = 0
    // k counts runs of the flow factory, and after two compositions it is expected to be 1.
    val vm = ManageInteractor { k++; MutableStateFlow(SheetState()) }
    val args = ManageScreenArgs(ManageSettings(false))
    val act = ManageActivity()
    val a = run(2, vm, args, act)
    assertEquals(listOf(0f, a[1], a[2], false, true, 1), run(2, vm, args, act) + k)
    // The first callback finishes the activity.
    call(a[1])
    assertTrue(act.isFinishing)
    // A new interactor and activity give new callbacks, so both are keys of what is remembered.
    val d = run(2, ManageInteractor { MutableStateFlow(SheetState()) }, args, ManageActivity())
    assertNotSame(a[1], d[1])
    assertNotSame(a[2], d[2])
  }

  @Test
  fun panelColumn() {
    // Loading shows only its placeholder, while every other panel is passed itself and followed by
    // a bottom spacer.
    run(4, LoadingPanel)
    assertEquals(listOf("LoadingPlaceholder"), v())
    for (p in listOf(ContentPanel(), ErrorPanel(), ClosedPanel())) {
      run(4, p, f, f)
      assertEquals(listOf(p.javaClass.simpleName, "BottomSpacer"), v())
      assertSame(p, c.calls[0].second[0])
    }
    val node = c.created.single()
    assertEquals(ColumnPolicy(Arrangements.top, Alignments.start), node.measurePolicy)
    assertEquals(Modifier(listOf("animateContentSize" to null)), node.modifier)
    // A PanelState that no branch knows throws, yet the log still ends with the group's end.
    assertThrows(UnmatchedBranchException::class.java) { run(4, object : PanelState {}, f) }
    assertEquals(listOf("group -982304019", "end"), c.log.takeLast(2))
  }

  @Test
  fun sheetDismissesCurrentNavigator() {
    var out = ""
    val act = AddressElementActivity()
    val (sc, hn) = SheetController() to HostNavigator()
    act.c.setValue(AddressViewState(AddressNavigator { out += "a" }))
    val a = run(5, sc, act, hn)
    val b = run(5, sc, act, hn)
    // Recomposing with the same inputs gives the same dismiss callback at index 2.
    assertEquals(listOf(sc, null, a[2], a[3]), b)
    assertSame(a[2], b[2])
    assertEquals(AddressContentLambda(hn, act, 1), (a[3] as ComposableLambda).block)
    act.c.setValue(AddressViewState(AddressNavigator { out += "b" }))
    val d = run(5, sc, act, hn)
    // Each callback calls the navigator that was current when it was made, so out becomes ab. The
    // content lambda at index 3 stays one object.
    call(a[2])
    call(d[2])
    assertEquals("ab", out)
    assertSame(a[3], d[3])
  }

  @Test
  fun signUpInputFollowsStep() {
    for ((st, exp) in listOf(InputtingRemainingFields to listOf(true, 6), VerifyingEmail to listOf(false, 7), InputtingPrimaryField to listOf(true, 7))) {
      val a = run(7, h, SignUpViewState(st, false), fc)
      // Only VerifyingEmail gives false and only InputtingRemainingFields gives 6. The modifier
      // always requests focus through h.
      assertEquals(listOf(fc) + exp + Modifier(listOf("focusRequester" to h)), a.take(4))
    }
  }

  @Test
  fun signUpFieldsShowExtraWhenAsked() {
    // With the flag set, a SectionField holding fc sits between the text field and the footer, and
    // the text field's argument 4 is true.
    run(8, TextInputController(""), SignUpViewState(InputtingPrimaryField, true), fc)
    assertEquals(listOf("TextField", "SectionField", "Footer"), v())
    assertEquals(true, c.calls[0].second[4])
    assertSame(fc, c.calls[1].second[1])
    run(8, TextInputController("x"), SignUpViewState(InputtingPrimaryField, false), fc)
    assertEquals(listOf("TextField", "Footer"), v())
    assertEquals(false, c.calls[0].second[4])
  }

  @Test
  fun otpField() {
    val o = OtpElement()
    val a = run(10, VerificationState(false), o, h)
    val tag = "testTag" to "verification_otp_tag"
    // Index 0 is the inverse of the verification flag, as the second check confirms.
    assertEquals(listOf(true, o, Modifier(listOf(tag, "padding" to PaddingSpec(0f, 10f, 0f, 10f))), "otp", h), a.take(3) + a.takeLast(2))
    assertEquals(false, run(10, VerificationState(true), o, h)[0])
  }

  @Test
  fun cardDetailsVisibility() {
    val (d, t) = CardDetails() to InteractionTracker()
    val a = run(11, MutableValueState(true), d, t)
    // Index 0 follows the state's value, and index 5 wraps PairContentLambda over the card details
    // and the tracker.
    assertEquals(listOf(true, Modifier(listOf("fillMaxWidth" to 1f))), a.take(2))
    assertEquals(PairContentLambda(8, d, t), (a[5] as ComposableLambda).block)
    assertEquals(false, run(11, MutableValueState(false), d, t)[0])
  }

  @Test
  fun columnHoldsContent() {
    val pad = PaddingSpec(1f)
    val arr = object : VerticalArrangement {}
    var got: List<Any?>? = null
    // The content lambda records what it is called with: the column scope, the handle c and 6.
    run(12, pad, arr, { s: Any?, k: Any?, fl: Any? -> got = listOf(s, k, fl) })
    val node = c.created.single()
    assertEquals(ColumnPolicy(arr, Alignments.start), node.measurePolicy)
    assertEquals(Modifier(listOf("padding" to pad)), node.modifier)
    assertEquals(listOf(ColumnScopeInstance.INSTANCE, c, 6), got)
  }
}
