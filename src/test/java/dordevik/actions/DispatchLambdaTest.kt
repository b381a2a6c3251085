package dordevik.actions

import address.AddressSheetResult
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.*
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.*
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.AnnotatedString.Range
import androidx.compose.ui.text.TextLayoutResult
import androidx.fragment.app.*
import androidx.lifecycle.*
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding
import bankform.*
import cardform.*
import cards.RangeRepositoryFactory
import checkout.SheetViewModel
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity
import confirmation.ConfirmationFactory
import details.*
import di.SheetComponent
import disposal.LauncherDisposeAction
import effects.DisposeAction
import fieldbuilders.FormField
import fieldspec.FieldSpec
import fieldsupport.FieldContext
import googlepay.*
import inject.ValueProvider
import institution.InstitutionInfo
import java.util.Date
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import lifecycleeffect.LifecycleEffectScope
import logging.AppLogger
import menu.Source
import menuitems.*
import model.CardBrand.*
import model.SavedMethod
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import overview.OverviewViewModel
import paymentlauncher.*
import reporting.FailureReporter
import repository.SheetRepository
import saveable.*
import selection.SavedChoice
import session.SessionDeferred
import shared.*
import sheet.*
import sheetargs.SheetArgs
import sheetstate.SheetInteractor
import summary.SummaryViewModel
import wallet.*

@RunWith(RobolectricTestRunner::class)
class DispatchLambdaTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val log = object : AppLogger {}
    private val repo = object : SheetRepository {}
    private val ranges = object : RangeRepositoryFactory {}
    private val vm = SheetViewModel("handler")
    private val cfg = SheetComponent.Configuration("payment", "Shop")
    private val args = SheetArgs()
    private val onResult = { _: Any? -> null }
    private fun interactor() = DispatchLambda(
        SheetComponent(cfg, ValueProvider { repo }, ValueProvider { ConfirmationFactory("conf", log) },
            ValueProvider { vm }, ValueProvider { ranges }, ValueProvider { log }),
        args, onResult, 14,
    )(CreationExtras.Empty) as SheetInteractor
    private fun <T> state(v: T) = object : State<T> { override val value = v }

    @OptIn(ExperimentalForInheritanceCoroutinesApi::class)
    @Test
    fun urlClickSetsOpenUrlEffectKeepingConcurrentChange() {
        val at = Date(42)
        val real = MutableStateFlow(OwnerState("a"))
        var raced = false
        val racing = object : MutableStateFlow<OwnerState> by real {
            override fun compareAndSet(expect: OwnerState, update: OwnerState): Boolean {
                if (!raced) real.value = OwnerState("b").also { raced = true }
                return real.compareAndSet(expect, update)
            }
        }
        DispatchLambda(OwnerHolder(racing, ClickableUrlHandler { _, _ -> }), "u", at, 0)("clicked")
        assertEquals(OwnerState("b", OpenUrlEffect("u", 42)), real.value)
        val d = DetailsViewModel()
        val s = SummaryViewModel()
        val o = OverviewViewModel()
        DispatchLambda(d, "u", at, 12)("x")
        DispatchLambda(s, "u", at, 16)("x")
        DispatchLambda(o, "u", at, 19)("x")
        val effects = listOf(d.state.value.viewEffect, s.state.value.viewEffect, o.state.value.viewEffect)
        assertEquals(List(3) { OpenUrlEffect("u", 42) }, effects)
    }

    @Test
    fun launcherViewStateReadsProvidersWhenRun() {
        val session = SessionDeferred("pk", "acct")
        var logging = false
        val host = ActivityResultLauncher("host", com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract())
        val lambda = DispatchLambda(OAuthWrapper(ValueProvider { logging } to ValueProvider { setOf("x") }), 7, session, 1)
        logging = true
        val v = lambda(host) as ViewState
        val got = listOf(v.firstValue(), v.secondValue(), v.hostActivityLauncher, v.statusBarColor, v.includeHost, v.enableLogging, v.productUsage)
        assertEquals(listOf("pk", "acct", host, 7, true, true, setOf("x")), got)
    }

    @Test
    fun closeHandsQueuedElementsToUndeliveredWithCause() {
        for (cause in listOf(IllegalStateException(), null)) {
            val seen = mutableListOf<Any?>()
            val loop = SignalLoop()
            loop.pending.trySend(1)
            loop.pending.trySend(2)
            DispatchLambda({ t: Throwable? -> seen += t }, loop, { e: Any?, t: Throwable? -> seen += e to t }, 2)(cause)
            assertEquals(listOf(cause, 1 to cause, 2 to cause), seen)
            assertTrue(loop.pending.isClosedForSend)
        }
    }

    @Test
    fun tapOpensFirstUrlAnnotationOnceLaidOut() {
        val text = AnnotatedString("ab cd", listOf(Range("https://u", 0, 2, "URL"), Range("x", 0, 5, "X")))
        val opened = mutableListOf<String>()
        var layout: TextLayoutResult? = null
        val tap = DispatchLambda(object : State<TextLayoutResult?> { override val value get() = layout }, text, UriHandler { opened += it }, 3)
        tap(Offset(1f, 0f))
        layout = TextLayoutResult(text, 10f)
        tap(Offset(15f, 0f))
        tap(Offset(35f, 0f))
        assertEquals(listOf("https://u"), opened)
    }

    @Test
    fun tapHandsClickableItem() {
        val text = AnnotatedString("ab cd", listOf(Range("x", 0, 5, "X"), Range("item", 3, 5, "clickable")))
        val got = mutableListOf<String>()
        val tap = DispatchLambda(text, state(TextLayoutResult(text, 10f)), { s: String -> got += s }, 4)
        tap(Offset(5f, 0f))
        tap(Offset(35f, 0f))
        assertEquals(listOf("item"), got)
    }

    @Test
    fun savedMethodsUpdateSelectsFiltersAndOrders() {
        fun m(id: String, brand: model.CardBrand?) = SavedMethod(id, brand?.let { SavedMethod.Card(it) })
        val (visa, jcb, amex, unknown, bank) = listOf(m("v", Visa), m("j", JCB), m("a", AmericanExpress), m("u", Unknown), m("b", null))
        val old = SavedChoice(amex, null, null)
        fun run(rule: BrandAcceptance, captured: SavedMethod) = DispatchLambda(
            listOf(visa, jcb, amex, unknown, bank), captured, SheetController(formconfig.BrandSettings(rule)), 5,
        )(SheetState(selection = old)) as SheetState
        assertEquals(SheetState(listOf(jcb, visa, amex, unknown, bank), SavedChoice(jcb, null, null)), run(AcceptAll, jcb))
        val gone = m("gone", null)
        assertEquals(SheetState(listOf(visa, jcb, bank), old), run(AcceptOnly(listOf(BrandGroup.Visa, BrandGroup.Discover)), gone))
        assertEquals(SheetState(listOf(amex, jcb, unknown, bank), old), run(AcceptExcept(listOf(BrandGroup.Visa)), gone))
    }

    @Test
    fun walletRepositoryForEnvironment() {
        val reporter = object : FailureReporter {}
        val r = DispatchLambda(ctx, reporter, log, 6)(WalletEnvironment.Test) as WalletRepository
        val got = listOf(r.context, r.environment, r.addressRequirements, r.requireExistingMethod, r.allowCreditCards, r.failureReporter, r.logger)
        assertEquals(listOf(ctx, WalletEnvironment.Test, AddressRequirements(false, AddressFormat.Min, false), true, true, reporter, log), got)
    }

    @Test
    fun lifecycleEffectObservesUntilDisposed() {
        val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry.createUnsafe(this) }
        val scope = LifecycleEffectScope(owner.lifecycle)
        val seen = mutableListOf<Any?>()
        val dispose = DispatchLambda(owner, scope, { s: Any? -> seen += s; { seen += "stop" } }, 7)(DisposableEffectScope()) as DisposeAction
        assertEquals(1, owner.lifecycle.observerCount)
        owner.lifecycle.currentState = Lifecycle.State.STARTED
        dispose.dispose()
        assertEquals(listOf(scope, "stop"), seen)
        assertEquals(0, owner.lifecycle.observerCount)
    }

    @Test
    fun addressResultDismissedInCapturedScope() {
        val activity = Robolectric.buildActivity(AddressElementActivity::class.java).setup().get()
        val sheet = app.flow.SheetController()
        val result = AddressSheetResult("1 Main St")
        runBlocking {
            sheet.sheetState.show()
            DispatchLambda(this, sheet.sheetState, activity, 8)(result)
        }
        assertFalse(sheet.sheetState.isVisible.value)
        assertTrue(activity.isFinishing)
        assertEquals(result, shadowOf(activity).resultIntent.getSerializableExtra("result"))
    }

    @Test
    fun stateRegistryRegisteredOncePerKey() {
        val sheet = StateSheet()
        sheet.eagerEffects["k"] = 1
        val registry = StateRegistry()
        val dispose = DispatchLambda(sheet, "k", registry, 9)(DisposableEffectScope()) as DisposeAction
        assertEquals(mapOf("k" to registry), sheet.ids)
        assertTrue(sheet.eagerEffects.isEmpty())
        assertThrows(IllegalArgumentException::class.java) { DispatchLambda(sheet, "k", StateRegistry(), 9)(DisposableEffectScope()) }
        assertSame(registry, sheet.ids["k"])
        dispose.dispose()
        assertTrue(sheet.ids.isEmpty())
    }

    @Test
    fun bindingHandedOnAndContainersVisitedWithManager() {
        val binding = object : ViewBinding { override val root = View(ctx) }
        val root = FrameLayout(ctx)
        root.setTag(2131296375, binding)
        root.addView(FrameLayout(ctx).apply { addView(FragmentContainerView(ctx).apply { id = 5 }) })
        val activity = FragmentActivity()
        val fragment = Fragment()
        activity.supportFragmentManager.fragments[5] = Fragment()
        fragment.childFragmentManager.fragments[5] = Fragment()
        val got = mutableListOf<ViewBinding>()
        val onBinding = { b: ViewBinding -> got += b }
        DispatchLambda(onBinding, fragment, activity, 10)(root)
        assertTrue(fragment.childFragmentManager.fragments.isEmpty())
        assertEquals(1, activity.supportFragmentManager.fragments.size)
        DispatchLambda(onBinding, null, activity, 10)(root)
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
        DispatchLambda(onBinding, null, ctx, 10)(root)
        assertEquals(List(3) { binding }, got)
    }

    @Test
    fun detailsListRowsOrLoading() {
        val state = DetailsState(InstitutionInfo("Bank"), setOf("b"))
        val (a, b) = listOf(DetailsItem("a", "A"), DetailsItem("b", "B"))
        val picked = mutableListOf<Any?>()
        val list = LazyListScope()
        DispatchLambda(state, DetailsContent("T", listOf(a, b)), { x: Any? -> picked += x }, 11)(list)
        assertEquals(listOf("icon", "header", "a", "b"), list.rows.map { it.first })
        assertEquals(listOf("Bank", "T"), list.rows.take(2).map { it.second })
        val row = list.rows[3].second as EntryRow
        assertEquals("B" to true, row.label to row.selected)
        row.onClick()
        assertEquals(listOf(b), picked)
        val loading = LazyListScope()
        DispatchLambda(state, null, null, 11)(loading)
        assertEquals(listOf("icon" to "Bank", "header" to null, null to "Loading"), loading.rows)
    }

    @Test
    fun bankLauncherRegisteredByModeBeforeDisposeAction() {
        for (debits in listOf(true, false)) {
            val registry = ActivityResultRegistry()
            val owner = object : ActivityResultRegistryOwner { override val activityResultRegistry = registry }
            val c = BankFormController(BankFormArgs(debits, "s"))
            DispatchLambda(c, owner, BankFormCallbacks {}, 13)(DisposableEffectScope()) as LauncherDisposeAction
            val key = if (debits) "CollectBankAccountForInstantDebitsLauncher" else "CollectBankAccountLauncher"
            assertEquals(setOf(key), registry.keys)
            val launcher = c.launcher!!
            assertEquals(listOf(key, "s", debits), listOf(launcher.resultLauncher.key, launcher.surface, launcher is DebitsLauncher))
            registry.dispatchResult(key, "r")
            assertEquals((if (debits) "instantDebits" else "collectBankAccount") to "r", c.result)
        }
        val c = BankFormController(BankFormArgs(true, "s"))
        assertThrows(NullPointerException::class.java) { DispatchLambda(c, null, null, 13)(DisposableEffectScope()) }
    }

    @Test
    fun interactorFromComponentProviders() {
        val i = interactor()
        assertEquals(listOf(cfg, args, repo, log, onResult), listOf(i.configuration, i.args, i.repository, i.logger, i.onResult))
        with(i.confirmInteractor) { assertEquals(listOf("conf", log, "handler"), listOf(configuration, logger, confirmer)) }
        with(i.formController) {
            assertEquals(listOf(vm.viewModelScope, ranges, "Shop"), listOf(scope, rangeFactory, config.displayName))
            assertSame(AcceptAll, config.brandSettings.cardBrandAcceptance)
        }
    }

    @Test
    fun paneRowsHeaderTitleBody() {
        val list = LazyListScope()
        val shown = mutableListOf<String>()
        DispatchLambda({ shown += "H" }, "Title", "Body", 15)(list)
        assertEquals(listOf("H"), shown)
        assertEquals(listOf(Unit, "Title", "Body"), list.rows.map { it.second })
    }

    @Test
    fun menuSourceRunsItsCallback() {
        val ran = mutableListOf<String>()
        val menu = DispatchLambda({ ran += "edit" }, { ran += "delete" }, { ran += "select" }, 17)
        for (s in listOf(SelectSource, object : Source {}, EditSource, DeleteSource)) menu(s)
        assertEquals(listOf("select", "edit", "delete"), ran)
    }

    @Test
    fun formFieldBuiltFromSpec() {
        val spec = FieldSpec()
        val config = interactor().formController.config
        val context = FieldContext()
        assertEquals(FormField(spec, config, "42", context), DispatchLambda(spec, config, context, 18)("42"))
    }
}
