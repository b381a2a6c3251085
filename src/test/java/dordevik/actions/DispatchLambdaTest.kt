/*
 * Tests DispatchLambda, imported as L. Each test builds one from captured values and a number that
 * differs per test, invokes it with the argument that case takes, and checks the state, effects or
 * result it leaves behind. The fields are fresh for each test. st wraps a lambda as a Compose
 * State that re-reads it on every access. interactor builds a SheetInteractor from value providers
 * for two of the tests.
 */
package dordevik.actions

import address.AddressSheetResult
import android.widget.FrameLayout
import androidx.activity.result.*
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.*
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.*
import androidx.compose.ui.text.AnnotatedString.Range
import androidx.fragment.app.*
import androidx.lifecycle.*
import androidx.viewbinding.ViewBinding
import bankform.*
import callbacks.*
import cardform.*
import formconfig.BrandSettings
import details.*
import di.*
import dordevik.actions.DispatchLambda as L
import effects.*
import googlepay.*
import inject.*
import java.util.Date
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import menuitems.*
import model.CardBrand.*
import model.SavedMethod
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import paymentlauncher.*
import saveable.*
import selection.*
import shared.*
import sheet.*
import wallet.*

@RunWith(RobolectricTestRunner::class)
class DispatchLambdaTest {
  val ctx = RuntimeEnvironment.getApplication()
  // These empty implementations serve only as markers, whose identity the interactor and wallet
  // tests compare.
  val log = object : logging.AppLogger {}
  val repo = object : repository.SheetRepository {}
  val ranges = object : cards.RangeRepositoryFactory {}
  val vm = checkout.SheetViewModel("h")
  val cb = { _: Any? -> 0 }
  val none = DisposableEffectScope()
  // value calls v on each read, so changing the captured variable later changes what the body
  // sees.
  fun <T> st(v: () -> T) = object : State<T> { override val value get() = v() }
  fun interactor() = L(
    SheetComponent(SheetComponent.Configuration(0, "S"), ValueProvider { repo }, ValueProvider { confirmation.ConfirmationFactory("c", log) },
      ValueProvider { vm }, ValueProvider { ranges }, ValueProvider { log }), sheetargs.SheetArgs(), cb, 14,
  )(androidx.lifecycle.viewmodel.CreationExtras.Empty) as sheetstate.SheetInteractor

  @Test fun urlClickOpens() {
    val flow = MutableStateFlow(OwnerState("a"))
    // a concurrent write before the compare-and-set
    val at = object : Date(42) { override fun getTime() = 42L.also { if (flow.value.pane == "a") flow.value = OwnerState("b") } }
    // The handler ignores clicks. The expected state keeps pane b together with the effect, so the
    // update reruns on the newer value instead of writing pane a back.
    L(OwnerHolder(flow, ClickableUrlHandler { _, _ -> }), "u", at, 0)("x")
    val (d, s, o) = Triple(DetailsViewModel(), summary.SummaryViewModel(), overview.OverviewViewModel())
    // The same body under 12, 16 and 19 sets the identical effect on three view models, with 42
    // taken from at.
    listOf(d to 12, s to 16, o to 19).forEach { L(it.first, "u", at, it.second)("x") }
    val e = OpenUrlEffect("u", 42)
    assertEquals(listOf(OwnerState("b", e), e, e, e), listOf(flow.value, d.state.value.viewEffect, s.state.value.viewEffect, o.state.value.viewEffect))
  }

  @Test fun launcherViewState() {
    var logging = false
    val s = session.SessionDeferred()
    val host = ActivityResultLauncher("h", com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract())
    val l = L(OAuthWrapper(ValueProvider { logging } to ValueProvider { setOf(1) }), 7, s, 1)
    // logging is set after construction yet reported as true, so the provider is read at each
    // invocation.
    logging = true
    assertEquals(ViewState(SessionValueGetter(s, 0), SessionValueGetter(s, 1), host, 7, true, true, setOf(1)), l(host))
  }

  @Test fun closeDrainsQueueWithCause() {
    for (t in listOf(Exception(), null)) {
      val seen = mutableListOf<Any?>()
      val loop = SignalLoop()
      for (e in 1..2) loop.pending.trySend(e)
      L({ c: Throwable? -> seen += c }, loop, { e: Any?, c: Throwable? -> seen += e to c }, 2)(t)
      // Each round expects the cause first, then both queued elements paired with it. The channel
      // is then closed, so trySend fails with the cause itself when one is given, and with some
      // other exception when it is null.
      assertEquals(listOf(t, 1 to t, 2 to t, true), seen + loop.pending.trySend(0).exceptionOrNull()!!.let { it === t || t == null })
    }
  }

  @Test fun tapOnAnnotatedText() {
    val text = AnnotatedString("ab cd", listOf(Range("u", 0, 2, "URL"), Range("x", 0, 5, "X"), Range("i", 3, 5, "clickable"), Range("w", 3, 5, "URL")))
    val got = mutableListOf<String>()
    var layout: TextLayoutResult? = null
    val url = L(st { layout }, text, UriHandler { got += it }, 3)
    val click = L(text, st { layout }, { s: String -> got += s }, 4)
    url(Offset(1f, 0f))
    layout = TextLayoutResult(text, 10f)
    for (x in listOf(15f, 35f)) listOf(url, click).forEach { it(Offset(x, 0f)) }
    // Of all the taps, only u and then i are recorded. The X range, which spans the whole text,
    // never is.
    assertEquals(listOf("u", "i"), got)
  }

  @Test fun savedMethodsUpdate() {
    fun m(id: String, brand: model.CardBrand) = SavedMethod(id, SavedMethod.Card(brand))
    val (v, j, a, u, n) = listOf(m("v", Visa), m("j", JCB), m("a", AmericanExpress), m("u", Unknown), SavedMethod("n"))
    val old = SavedChoice(a, null, null)
    // The pick defaults to a method that is not in the list, which leaves the selection at old.
    fun run(rule: BrandAcceptance, picked: SavedMethod = m("gone", Visa)) =
      L(listOf(v, j, a, u, n), picked, SheetController(BrandSettings(rule)), 5)(SheetState(selection = old))
    // AcceptAll keeps every method and puts the picked j first, making it the selection.
    assertEquals(SheetState(listOf(j, v, a, u, n), SavedChoice(j, null, null)), run(AcceptAll, j))
    // With only Visa and Discover accepted, a and u drop out and the brandless n stays. old is
    // kept even though a is gone.
    assertEquals(SheetState(listOf(v, j, n), old), run(AcceptOnly(listOf(BrandGroup.Visa, BrandGroup.Discover))))
    // Excluding Visa drops v, and the still-allowed selection a moves to the front.
    assertEquals(SheetState(listOf(a, j, u, n), old), run(AcceptExcept(listOf(BrandGroup.Visa))))
  }

  @Test fun walletRepository() {
    val rep = object : reporting.FailureReporter {}
    val env = WalletEnvironment.Test
    val want = WalletRepository(ctx, env, AddressRequirements(false, AddressFormat.Min, false), true, true, rep, log)
    // Body 6 fills in fixed address requirements and two true flags around the given context,
    // reporter and logger.
    assertEquals(want, L(ctx, rep, log, 6)(env))
  }

  @Test fun lifecycleEffect() {
    val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry.createUnsafe(this) }
    val scope = lifecycleeffect.LifecycleEffectScope(owner.lifecycle)
    val seen = mutableListOf<Any?>()
    val d = L(owner, scope, { s: Any? -> seen += s; { seen += 0 } }, 7)(none) as DisposeAction
    owner.lifecycle.currentState = Lifecycle.State.STARTED
    d.dispose()
    // The block received scope, its cleanup added 0 once, and disposing left no observer on the
    // lifecycle.
    assertEquals(listOf(scope, 0, 0), seen + owner.lifecycle.observerCount)
  }

  @Test fun addressResultDismissed() {
    val act = Robolectric.buildActivity(com.stripe.android.paymentsheet.addresselement.AddressElementActivity::class.java).setup().get()
    val sheet = app.flow.SheetController().sheetState
    val res = AddressSheetResult("A")
    // Delivering the result hides the shown sheet, finishes the activity and puts res in its
    // result intent under result.
    runBlocking { sheet.show(); L(this, sheet, act, 8)(res) }
    assertEquals(listOf(false, true, res), listOf(sheet.isVisible.value, act.isFinishing, Shadows.shadowOf(act).resultIntent.getSerializableExtra("result")))
  }

  @Test fun registryOncePerKey() {
    val sheet = StateSheet()
    val reg = StateRegistry()
    val d = L(sheet, "k", reg, 9)(none) as DisposeAction
    // A second registration under k fails even with another registry, and the first registry stays
    // mapped.
    assertThrows(IllegalArgumentException::class.java) { L(sheet, "k", StateRegistry(), 9)(none) }
    assertEquals(mapOf("k" to reg), sheet.ids)
    d.dispose()
    assertTrue(sheet.ids.isEmpty())
  }

  @Test fun bindingAndContainers() {
    val binding = object : ViewBinding { override val root = FrameLayout(ctx) }
    val root = FrameLayout(ctx)
    root.setTag(2131296375, binding)
    root.addView(FragmentContainerView(ctx).apply { id = 5 })
    val act = FragmentActivity()
    val frag = Fragment()
    val managers = listOf(frag.childFragmentManager, act.supportFragmentManager)
    managers.forEach { it.fragments[5] = frag }
    val got = mutableListOf<Any>()
    // A plain context removes nothing. With a fragment, its child manager loses the fragment in
    // container 5; otherwise the FragmentActivity's own manager does, as the sizes show.
    for ((f, c) in listOf(null to ctx, frag to act, null to act)) {
      L({ b: ViewBinding -> got += b }, f, c, 10)(root)
      got.add(managers.map { it.fragments.size })
    }
    assertEquals(listOf(binding, listOf(1, 1), binding, listOf(0, 1), binding, listOf(0, 0)), got)
  }

  @Test fun detailsRowsOrLoading() {
    val state = DetailsState(institution.InstitutionInfo("Bank"), setOf("b"))
    val list = LazyListScope()
    L(state, DetailsContent("T", listOf(DetailsItem("a", "A"), DetailsItem("b", "B"))), cb, 11)(list)
    // With content, the rows are icon, header and one per item, and the first two carry Bank and
    // T.
    assertEquals(listOf("icon", "header", "a", "b", "Bank", "T"), list.rows.map { it.first } + list.rows.take(2).map { it.second })
    L(state, null, null, 11)(list.apply { rows.clear() })
    // Without content, a loading row with no key follows the icon and a header holding null.
    assertEquals(listOf("icon" to "Bank", "header" to null, null to "Loading"), list.rows)
  }

  @Test fun bankLauncherByMode() {
    for (debits in listOf(true, false)) {
      val reg = ActivityResultRegistry()
      val c = BankFormController(BankFormArgs(debits, "s"))
      L(c, object : ActivityResultRegistryOwner { override val activityResultRegistry = reg }, BankFormCallbacks {}, 13)(none)
      val key = if (debits) "CollectBankAccountForInstantDebitsLauncher" else "CollectBankAccountLauncher"
      // Only the launcher registered under the mode's key gets the result, which is stored
      // together with the mode.
      reg.dispatchResult(key, 1)
      assertEquals(listOf(key, debits, debits to 1), listOf(c.launcher!!.resultLauncher.key, c.launcher is DebitsLauncher, c.result))
    }
    assertThrows(NullPointerException::class.java) { L(null, null, null, 13)(none) }
  }

  @Test fun interactorFromProviders() {
    val i = interactor()
    val f = i.formController
    // The interactor draws repo, cb, the view model's h, its scope and ranges from the providers,
    // with AcceptAll as the brand acceptance.
    assertEquals(listOf(repo, cb, "h", vm.viewModelScope, ranges, AcceptAll),
      listOf(i.repository, i.onResult, i.confirmInteractor.confirmer, f.scope, f.rangeFactory, f.config.brandSettings.cardBrandAcceptance))
  }

  @Test fun paneRowsInOrder() {
    val list = LazyListScope()
    L({ list.rows += 0 to "H" }, "T", "B", 15)(list)
    // The header lambda's row comes first, then a Unit row, then title and body.
    assertEquals(listOf("H", Unit, "title" to "T", "body" to "B"), list.rows.map { it.second })
  }

  @Test fun menuSourceCallback() {
    val ran = mutableListOf<Int>()
    val menu = L({ ran += 1 }, { ran += 2 }, { ran += 3 }, 17)
    for (s in listOf(SelectSource, object : menu.Source {}, EditSource, DeleteSource)) menu(s)
    // Select runs the third callback, Edit the first and Delete the second, while an unknown
    // source runs none.
    assertEquals(listOf(3, 1, 2), ran)
  }

  @Test fun formField() {
    val (spec, config, context) = Triple(fieldspec.FieldSpec(), interactor().formController.config, fieldsupport.FieldContext())
    // Body 18 builds the same FormField as direct construction does with the given text.
    assertEquals(fieldbuilders.FormField(spec, config, "42", context), L(spec, config, context, 18)("42"))
  }
}
