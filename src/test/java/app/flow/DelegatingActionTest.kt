/*
 * Tests DelegatingAction, which does an integer case's work on a target and returns the result.
 * Each test builds real or stub targets, often with lambdas that record what reaches them, runs
 * one case, and checks the returned value or the target's state afterwards. It runs under
 * Robolectric, so Android contexts, preferences and activities are available.
 */
package app.flow

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import app.payment.PaymentFlow
import cardviews.*
import challenge.ChallengeScreen
import com.google.android.play.core.integrity.StandardIntegrityManager
import com.stripe.android.financialconnections.FinancialConnectionsSheetActivity
import com.stripe.android.view.CardNumberEditText
import config.*
import descriptors.*
import di.InstanceProvider
import elements.*
import events.*
import geometry.PackedOffset
import headers.HeaderFactory
import integrity.*
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import payments.*
import pmethods.SavedSelection
import pointer.*
import providers.ContextRef
import saving.*
import screens.ScreenState
import serializers.BaseClassSerializer
import sessions.*
import share.SharePlugin
import sheetresults.CloseReason
import snapshots.*
import wallet.*

@RunWith(RobolectricTestRunner::class)
class DelegatingActionTest {
    private fun run(target: Any?, case: Int) = DelegatingAction(target, case).invoke()
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun readsHeldValues() {
        // Cases 0, 1, 3, 13 and 16 read a held value: the flag's current value, the configured
        // key, the supplied value, the flow's value and the value set on the card number view.
        assertEquals(true, run(FlagHolder(MutableStateFlow(true)), 0))
        assertEquals("pk", run(InstanceProvider { KeyConfiguration("pk", null) }, 1))
        assertEquals(3, run(ValueSupplier { 3 }, 3))
        assertEquals(13, run(MutableStateFlow(13), 13))
        assertEquals(16, run(CardNumberEditText().apply { d0 = 16 }, 16))
    }

    @Test
    fun usesPreferences() {
        (run(PrefsRepository(app), 2) as SharedPreferences).edit().putString("k", "v").commit()
        assertEquals("v", app.getSharedPreferences("DefaultPrefsRepository", 0).getString("k", null))

        KeyConfiguration.instance = null
        val ref = ContextRef(app)
        // With no cached configuration and nothing stored, case 17 throws an IllegalStateException
        // whose message says the value was not initialized.
        val error = assertThrows(IllegalStateException::class.java) { run(ref, 17) }
        assertTrue(error.message!!.contains("was not initialized"))
        val prefs = KeyConfigurationStore(app).prefs
        prefs.edit().putString("key_publishable_key", "pk_1").putString("key_account_id", "acct").commit()
        // Once the keys are stored, case 17 loads the configuration and caches it as the instance,
        // along with its account id. It keeps returning the cached key after the stored one
        // changes.
        assertEquals("pk_1", run(ref, 17))
        assertEquals("acct", KeyConfiguration.instance!!.accountId)
        prefs.edit().putString("key_publishable_key", "pk_2").commit()
        assertEquals("pk_1", run(ref, 17))
    }

    @Test
    fun handsOnToReceivers() {
        val got = mutableListOf<Any?>()
        run(ResultEmitter(ResultStream { got += it }), 4)
        run(EventSource(EventSourceConfig { got += it }), 7)
        // A config without a receiver makes this call record nothing.
        run(EventSource(EventSourceConfig(null)), 7)
        run(SessionHandle { got += it }, 22)
        run(ElementHost { got += it }, 27)
        run(StateSink { got += it }, 29)
        // Case 26 runs the wrapped action, here case 21, which calls the closer.
        run(DelegatingAction(SessionCloser { got += "closed" }, 21), 26)
        assertEquals(listOf(SuccessResult, ClosedEvent, ElementOutcome, ElementSignal, ScreenState, "closed"), got)
        val client = AuthWebViewClient()
        run(client, 18)
        assertTrue(client.completed)
    }

    @Test
    fun tellsWhetherSelectionIsSaved() {
        val state = MutableStateFlow<Any?>(SelectionState(SavedSelection()))
        assertEquals(true, run(SelectionObserver(state), 5))
        // Only a SelectionState holding a SavedSelection counts as saved.
        state.value = SelectionState("new card")
        assertEquals(false, run(SelectionObserver(state), 5))
    }

    @Test
    fun mapsPointerPosition() {
        val position = MutableStateFlow(PackedOffset(0x3F80000040000000)) // (1f, 2f)
        // The mapping shifts right by 32, so a finite position yields the packed value's upper 32
        // bits, 0x3F800000. For an unset or non-finite position, case 6 returns null.
        val tracker = PointerTracker(position) { it shr 32 }
        assertEquals(0x3F800000L, run(tracker, 6))
        position.value = PackedOffset(9205357640488583168L) // unset
        assertNull(run(tracker, 6))
        position.value = PackedOffset(0x7F80000000000000) // x infinite
        assertNull(run(tracker, 6))
    }

    @Test
    fun savesState() {
        val saver = Saver { _, value -> "saved $value" }
        assertEquals("saved 8", run(SaveableEntry(saver, 8), 8))
        // An entry with a null value fails with IllegalArgumentException.
        val error = assertThrows(IllegalArgumentException::class.java) { run(SaveableEntry(saver, null), 8) }
        assertEquals("Value should be initialized", error.message)

        val registry = StateRegistry()
        // An empty registry gives null. After "a" is registered, the result is a Bundle holding
        // the provider's Bundle under "a".
        assertNull(run(StateSaver(registry), 9))
        registry.register("a") { Bundle().apply { putInt("n", 9) } }
        assertEquals(9, (run(StateSaver(registry), 9) as Bundle).getBundle("a")!!.getInt("n"))
    }

    @Test
    fun notifiesObservedScopes() {
        val registry = ObserverRegistry()
        val seen = mutableListOf<Any?>()
        val b = ObservedScope { seen += it }
        val a = ObservedScope { seen += it; if (it == 20) registry.raise(b, "late") }
        registry.scopes.add(a)
        registry.scopes.add(b)
        (1..20).forEach(a.observations::add)
        // The duplicate 5 is delivered once. The order is the 20 distinct values, then b's 0, then
        // "late", which a raised for b during the same pass.
        a.observations.add(5)
        b.observations.add(0)
        run(registry, 10)
        assertEquals((1..20).toSet(), seen.take(20).toSet())
        assertEquals(listOf(0, "late"), seen.drop(20))
        // A second pass adds nothing, so delivered observations are not kept.
        run(registry, 10)
        assertEquals(22, seen.size)

        // A call made during the pass does not notify again (it would recurse without end).
        val nested = ObservedScope { seen += it; run(registry, 10) }
        registry.scopes.add(nested)
        nested.observations.add("x")
        run(registry, 10)
        assertEquals("x", seen.single { it == "x" })

        val failing = ObservedScope { throw IllegalStateException() }
        registry.scopes.add(failing)
        failing.observations.add(1)
        // A failing scope's exception reaches the caller, and the notifying flag is false again
        // afterwards.
        assertThrows(IllegalStateException::class.java) { run(registry, 10) }
        assertFalse(registry.isNotifying)
    }

    @Test
    fun closesSheetAndFinishesChallenge() {
        val sheet = FinancialConnectionsSheetActivity()
        run(sheet, 11)
        assertEquals(CloseReason.DEFAULT, sheet.j().closeReason.value)

        val log = mutableListOf<String>()
        lateinit var screen: ChallengeScreen
        screen = ChallengeScreen({ log += "finish '${screen.code}'" }, AnalyticsTracker { event, _ -> log += "$event" })
        screen.code = "123"
        run(screen, 24)
        // Finish runs with the code already empty, and the CLOSED event is tracked after it.
        assertEquals(listOf("finish ''", "CLOSED"), log)
    }

    @Test
    fun usesActivityAndContext() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.window.statusBarColor = 0x123456
        assertEquals(0x123456, run(PaymentFlow(activity), 12))
        // Case 12 returns the activity's status bar colour, or null when the flow has no activity.
        assertNull(run(PaymentFlow(), 12))

        val card = CardInputView(activity)
        activity.setContentView(card)
        run(card, 15)
        assertTrue(card.viewBinding.inputField.isFocused)

        val manager = run(IntegrityProvider(IntegrityHost(app)), 23) as StandardIntegrityManager
        assertSame(app, manager.context)

        val plugin = SharePlugin(object : ContextWrapper(app) {
            override fun getPackageName() = "com.example.app"
        })
        // Without an activity, the authority is built from the context's package name; once an
        // activity is set, it is built from the activity's.
        assertEquals("com.example.app.flutter.share_provider", run(plugin, 25))
        plugin.activity = activity
        assertEquals("${activity.packageName}.flutter.share_provider", run(plugin, 25))

        val launcher = ComponentName(activity, "Main")
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(launcher)
            addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        run(activity, 28)
        val started = shadowOf(activity).nextStartedActivity
        // Case 28 starts the activity registered for the main launcher intent, with flags 67108864
        // and no package set.
        assertEquals(launcher, started.component)
        assertEquals(67108864, started.flags)
        assertNull(started.`package`)
    }

    @Test
    fun describesSerializers() {
        val described = run(BaseClassSerializer(Number::class), 14) as DescriptorWithContext
        assertEquals("kotlinx.serialization.Polymorphic", described.serialName)
        assertEquals(KindConstants.openKind, described.kind)
        assertEquals(Number::class, described.context)

        fun built(vararg parameters: Descriptor) = BuiltDescriptor("b", "k", arrayOf(*parameters), mapOf())
        // Built descriptors with equal parameters compare equal, and differing parameters make
        // them unequal.
        assertEquals(run(built(described), 20), run(built(described), 20))
        assertNotEquals(run(built(), 20), run(built(described), 20))
    }

    @Test
    fun buildsRequestHeaders() {
        val defaults = HeaderFactory().create(ApiDefaults.options)
        // Case 19 gives the default headers plus a Referer when the args carry one, and only the
        // defaults otherwise.
        assertEquals(defaults + ("Referer" to "https://r"), run(AuthWebView(AuthArgs("https://r")), 19))
        assertEquals(defaults, run(AuthWebView(AuthArgs(null)), 19))
    }
}
