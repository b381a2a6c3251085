/*
 * Bundles many unrelated zero-argument actions into one function type: caseIndex picks the action,
 * and target is cast to the type that action needs. Each call runs exactly one branch and returns
 * that branch's value, or Unit when the branch only performs a side effect. Branches share no
 * state beyond target. Any index outside 0 to 28 falls into the final branch, and case 26 invokes
 * another DelegatingAction held as its target.
 */
package app.flow

import actions.IndexedAction

import analytics.AnalyticsEvent

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent

import app.payment.PaymentFlow

import bundling.Bundles

import cardviews.AuthWebView
import cardviews.AuthWebViewClient
import cardviews.CardInputView

import challenge.ChallengeScreen

import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.StandardIntegrityManager
import com.stripe.android.financialconnections.FinancialConnectionsSheetActivity
import com.stripe.android.view.CardNumberEditText

import config.ApiDefaults
import config.KeyConfiguration
import config.KeyConfigurationStore

import descriptors.BuiltDescriptor
import descriptors.Descriptor
import descriptors.DescriptorWithContext
import descriptors.KindConstants

import di.InstanceProvider

import elements.ElementHost
import elements.ElementOutcome
import elements.ElementSignal

import events.ClosedEvent
import events.EventSource

import geometry.PackedOffset

import headers.HeaderFactory

import integrity.IntegrityProvider

import kotlinx.coroutines.flow.StateFlow

import payments.PrefsRepository
import payments.ResultEmitter
import payments.SelectionObserver
import payments.SuccessResult
import payments.ValueSupplier

import pmethods.SavedSelection

import pointer.PointerTracker

import providers.ContextRef

import saving.SaveableEntry
import saving.StateSaver

import screens.ScreenState

import serialinternals.DescriptorHashing

import serializers.BaseClassSerializer

import sessions.SessionCloser
import sessions.SessionHandle

import share.SharePlugin

import sheetresults.CloseReason

import sheets.SheetCloser

import snapshots.ObservedScope
import snapshots.ObserverRegistry

import wallet.SelectionState
import wallet.StateSink

/**
 * target must have the type that the branch chosen by caseIndex casts it to, or invoke throws
 * ClassCastException.
 */
class DelegatingAction(
    @JvmField val target: Any?,
    @JvmField val caseIndex: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (caseIndex) {
            0 -> {
                val holder = target as FlagHolder
                // Throws if the flag's value is null, because the cast is to non-null Boolean.
                holder.flag.value as Boolean
            }
            1 -> {
                val provider = target as InstanceProvider
                (provider.get() as KeyConfiguration).publishableKey
            }
            2 -> {
                val repository = target as PrefsRepository
                // Returns the preferences file opened in private mode from the repository's own
                // context.
                repository.context.getSharedPreferences(
                    "DefaultPrefsRepository",
                    Context.MODE_PRIVATE
                )
            }
            3 -> {
                val supplier = target as ValueSupplier
                supplier.source.read()
            }
            4 -> {
                val emitter = target as ResultEmitter
                emitter.results.post(SuccessResult.INSTANCE)
                Unit
            }
            5 -> {
                val observer = target as SelectionObserver
                // True only when the state holds a non-null SelectionState whose selection is a
                // SavedSelection; a null state value yields false.
                val valueFlow = observer.state as StateFlow<*>
                (valueFlow.value as SelectionState?)?.selection is SavedSelection
            }
            6 -> {
                val tracker = target as PointerTracker
                var result: Any? = null
                // the packed sentinel value marks a position that is not set
                if ((tracker.position.value as PackedOffset).packed != 9205357640488583168L) {
                    val position = tracker.position
                    // Mapping happens only for a set position that also passes the range check; in
                    // every other case the branch returns null.
                    if (!PackedOffset.isOutOfRange((position.value as PackedOffset).packed)) {
                        val packed = (position.value as PackedOffset).packed
                        result = tracker.mapper.map(packed)
                    }
                }
                result
            }
            7 -> {
                val source = target as EventSource
                // When no listener is configured, nothing is notified and the branch still returns
                // Unit.
                source.config.listener?.invoke(ClosedEvent.INSTANCE)
                Unit
            }
            8 -> {
                val entry = target as SaveableEntry
                val saver = entry.saver
                // An entry without a value fails with IllegalArgumentException before the saver is
                // called.
                val value = entry.value ?: throw IllegalArgumentException("Value should be initialized")
                saver.save(entry, value)
            }
            9 -> {
                val result = Bundles.create()
                (target as StateSaver).registry.saveInto(result)
                // An empty bundle is turned into null, so callers receive null when nothing was
                // saved.
                result.takeIf { !it.isEmpty }
            }
            10 -> {
                val registry = target as ObserverRegistry
                while (true) {
                    // isNotifying, read and set under the lock, lets only one caller walk the
                    // scopes; a caller that finds it set skips the walk and only checks for
                    // pending work.
                    synchronized(registry.lock) {
                        if (!registry.isNotifying) {
                            registry.isNotifying = true
                            try {
                                val scopes = registry.scopes
                                val objects = scopes.content
                                val size = scopes.size
                                for (i in 0 until size) {
                                    val scope = objects[i] as ObservedScope
                                    val observations = scope.observations
                                    val elements = observations.elements
                                    val metadata = observations.metadata
                                    // metadata holds 8 one-byte slots per long, and the last word
                                    // is not scanned, so a metadata array shorter than 2 leaves
                                    // lastIndex negative and nothing is reported.
                                    val lastIndex = metadata.size - 2
                                    // walk every occupied slot of the packed set and report its element
                                    if (lastIndex >= 0) {
                                        var groupIndex = 0
                                        while (true) {
                                            var word = metadata[groupIndex]
                                            // A group is passed over only when every byte has its
                                            // high bit set and its low bit clear; otherwise its
                                            // bytes are inspected one by one.
                                            if (word.inv() shl 7 and word and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                                // count is 8 for every group before lastIndex and 7
                                                // for the group at lastIndex; for example groupIndex
                                                // 2 with lastIndex 2 gives inv(0) = -1, ushr 31
                                                // gives 1, so count is 7.
                                                val count = 8 - (groupIndex - lastIndex).inv().ushr(31)
                                                for (slot in 0 until count) {
                                                    // A byte below 128, with its high bit clear, marks
                                                    // an occupied slot whose element sits at groupIndex
                                                    // * 8 + slot.
                                                    if (word and 0xffL < 128L) {
                                                        val element = elements[(groupIndex shl 3) + slot]
                                                        scope.onChanged.invoke(element)
                                                    }
                                                    word = word shr 8
                                                }
                                                if (count != 8) {
                                                    break
                                                }
                                            }
                                            if (groupIndex == lastIndex) {
                                                break
                                            }
                                            groupIndex++
                                        }
                                    }
                                    // Each scope's observations are cleared after its callbacks
                                    // run, so the same elements are not reported again on the next
                                    // loop.
                                    observations.clear()
                                }
                            } finally {
                                // The flag is reset in finally, so an exception from onChanged
                                // does not leave the registry marked as notifying.
                                registry.isNotifying = false
                            }
                        }
                    }
                    // The lock is released before this check, and the walk repeats as long as more
                    // work is pending.
                    if (!registry.hasPending()) {
                        break
                    }
                }
                Unit
            }
            11 -> {
                SheetCloser.close(
                    (target as FinancialConnectionsSheetActivity).j(),
                    CloseReason.DEFAULT,
                    6
                )
                Unit
            }
            12 -> {
                val paymentFlow = target as PaymentFlow
                // Null when there is no activity or no window.
                paymentFlow.activity?.window?.statusBarColor
            }
            13 -> {
                val valueFlow = target as StateFlow<*>
                valueFlow.value
            }
            14 -> {
                val serializer = target as BaseClassSerializer
                // Builds a descriptor named kotlinx.serialization.Polymorphic, of the open kind
                // and with no type-parameter descriptors, and pairs it with the serializer's base
                // class as context.
                val descriptor = com.bumptech.glide.d_2.t(
                    "kotlinx.serialization.Polymorphic",
                    KindConstants.openKind,
                    arrayOf<Descriptor>(),
                    IndexedAction(serializer, 11)
                )
                val context = serializer.baseClass
                DescriptorWithContext(descriptor, context)
            }
            15 -> {
                val cardInputView = target as CardInputView
                cardInputView.viewBinding.inputField.requestFocus()
                Unit
            }
            16 -> {
                val cardNumberEditText = target as CardNumberEditText
                cardNumberEditText.d0
            }
            17 -> {
                val contextRef = target as ContextRef
                val context = contextRef.value as Context
                // The shared instance is used when present; otherwise it is loaded once from
                // preferences and stored, so later calls skip the preferences read.
                var configuration: KeyConfiguration? = KeyConfiguration.instance
                if (configuration == null) {
                    val prefs = KeyConfigurationStore(context).prefs
                    val publishableKey = prefs.getString("key_publishable_key", null)
                    // A stored publishable key is required, while the account id may be null.
                    val loaded = if (publishableKey != null) {
                        KeyConfiguration(publishableKey, prefs.getString("key_account_id", null))
                    } else {
                        null
                    }
                    if (loaded == null) {
                        throw IllegalStateException("PaymentConfiguration was not initialized. Call PaymentConfiguration.init().")
                    }
                    KeyConfiguration.instance = loaded
                    configuration = loaded
                }
                configuration.publishableKey
            }
            18 -> {
                val client = target as AuthWebViewClient
                client.completed = true
                Unit
            }
            19 -> {
                val webView = target as AuthWebView
                // A Referer header is added only when the args carry a referrer.
                val headers = buildMap {
                    webView.args.referrer?.let {
                        put("Referer", it)
                    }
                }
                val defaults = HeaderFactory().create(ApiDefaults.options)
                // Map plus lets the right-hand entries win, so a Referer in headers replaces one
                // in defaults with the same key.
                defaults + headers
            }
            20 -> {
                val descriptor = target as BuiltDescriptor
                DescriptorHashing.hash(descriptor, descriptor.typeParameters)
            }
            21 -> {
                val closer = target as SessionCloser
                closer.close()
                Unit
            }
            22 -> {
                val handle = target as SessionHandle
                handle.callback.onResult(ElementOutcome.INSTANCE)
                Unit
            }
            23 -> {
                val provider = target as IntegrityProvider
                // Throws ClassCastException if the host's context is not an Application.
                val application = provider.host.context as Application
                val standard: StandardIntegrityManager = IntegrityManagerFactory.createStandard(application)
                standard
            }
            24 -> {
                val screen = target as ChallengeScreen
                // Order is fixed: state is reset first, then onFinish runs, then the CLOSED event
                // is tracked with no extra data.
                screen.reset()
                screen.onFinish.invoke()
                screen.analytics.track(AnalyticsEvent.CLOSED, null)
                Unit
            }
            25 -> {
                val plugin = target as SharePlugin
                // The activity is preferred and the plugin context is used only when there is
                // none; for package a.b the result is a.b.flutter.share_provider.
                val context = (plugin.activity as Activity?) ?: plugin.context as Context
                val packageName = context.packageName
                packageName + ".flutter.share_provider"
            }
            26 -> {
                (target as DelegatingAction).invoke()
                Unit
            }
            27 -> {
                val host = target as ElementHost
                host.handle(ElementSignal.INSTANCE)
                Unit
            }
            28 -> {
                val activity = target as Activity
                // The launch intent for the app's own package is fetched, has its package
                // restriction cleared and gets FLAG_ACTIVITY_CLEAR_TOP before it is started; the
                // two setters run only when the intent is non-null.
                val launchIntent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
                launchIntent?.setPackage(null)
                launchIntent?.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(launchIntent)
                Unit
            }
            else -> {
                // Reached for every caseIndex outside 0 to 28.
                val sink = target as StateSink
                sink.accept(ScreenState.INSTANCE)
                Unit
            }
        }
}
