/*
 * Implements one function object that stands in for many small callbacks. The integer fixed at
 * construction picks a branch of invoke, and the three captured values are cast to whatever that
 * branch needs. Some branches push a URL-click view effect into a view model's state flow. Others
 * build a view state, wallet repository or sheet interactor, fill lazy lists, register observers
 * or activity-result launchers and return disposal actions, or route taps and menu choices to
 * captured lambdas. TimestampUpdateCoroutine creates an instance with branch 0 and hands it to the
 * owner's clickable-URL handler.
 */
package dordevik.actions

import address.AddressDismissTask
import address.AddressSheetResult
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding
import appearance.DefaultAppearance
import bankform.BankFormCallbacks
import bankform.BankFormController
import bottomsheet.SheetStateHolder
import callbacks.SessionValueGetter
import cardform.AcceptAll
import cardform.AcceptExcept
import cardform.AcceptOnly
import cardform.BrandGroup
import cardform.FieldMapper
import cardform.FieldStore
import cardform.FormController
import cards.RangeRepositoryFactory
import checkout.SheetViewModel
import collect.AccountLauncher
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity
import confirmation.ConfirmationFactory
import defaults.FormDefaults
import details.DetailsContent
import details.DetailsEntry
import details.DetailsHeader
import details.DetailsIcon
import details.DetailsLoading
import details.DetailsOpenUrl
import details.DetailsState
import details.DetailsViewModel
import di.SheetComponent
import disposal.LauncherDisposeAction
import effects.DisposeAction
import fieldbuilders.buildField
import fieldspec.FieldSpec
import fieldsupport.FieldContext
import formconfig.BrandSettings
import formconfig.FormConfig
import formconfig.FormExtras
import formconfig.ToggleSettings
import fragments.FragmentContainerAction
import googlepay.AddressFormat
import googlepay.AddressRequirements
import inject.ValueProvider
import institution.InstitutionInfo
import interactor.ConfirmInteractor
import interactor.FieldCallback
import java.util.ArrayList
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import launchers.BankAccountLauncher
import lifecycleeffect.LifecycleEffectScope
import logging.AppLogger
import menu.Source
import menuitems.DeleteSource
import menuitems.EditSource
import menuitems.SelectSource
import model.SavedMethod
import observers.LifecycleCallbackObserver
import overview.OverviewOpenUrl
import overview.OverviewViewModel
import panes.PaneBody
import panes.PaneTitle
import paymentlauncher.OAuthWrapper
import paymentlauncher.ViewState
import reporting.FailureReporter
import repository.SheetRepository
import saveable.StateRegistry
import saveable.StateSheet
import selection.SavedChoice
import session.SessionDeferred
import shared.DebitsLauncher
import shared.SignalLoop
import sheet.SheetController
import sheet.SheetState
import sheetargs.SheetArgs
import sheetstate.SheetInteractor
import summary.SummaryOpenUrl
import summary.SummaryViewModel
import viewtree.forEachFragmentContainer
import wallet.WalletEnvironment
import wallet.WalletRepository

/**
 * Shared one-argument callback; [switchId] selects which behaviour runs and how the captured values are used.
 */
class DispatchLambda(
  val firstCapture: Any?,
  val secondCapture: Any?,
  val thirdCapture: Any?,
  val switchId: Int,
) : (Any?) -> Any? {
  /**
   * Every branch casts the argument and the captures to fixed types, so pairing a switchId with
   * the wrong captures fails with a ClassCastException at call time. Side-effect branches return
   * Unit, and builder branches return the object they construct.
   */
  override fun invoke(p1: Any?): Any? {
    val captured1 = firstCapture
    val captured2 = secondCapture
    val captured3 = thirdCapture
    // Any switchId outside 0 to 18 falls to the final branch, which treats the captures as an
    // overview view model, a URL and a Date.
    when (switchId) {
      0 -> {
        val clickedUrl = p1 as String
        val date = captured3 as Date
        val holder = captured1 as OwnerHolder
        val flow = holder.state
        // Retries until compareAndSet succeeds, rebuilding the copy from the newest value each
        // time, so a state change written between the read and the set is not overwritten. The
        // effect carries the captured URL, not the clicked string, and the Date's epoch
        // milliseconds.
        do {
          val current = flow.value
          val updated = current.copy(viewEffect = OpenUrlEffect(captured2 as String, date.time))
        } while (!flow.compareAndSet(current, updated))
        return Unit
      }
      1 -> {
        val hostActivityLauncher = p1 as ActivityResultLauncher<*>
        val deferred = captured3 as SessionDeferred
        // Both getters wrap the same deferred session and differ only by index 0 or 1; their
        // values are read by ViewState, not here.
        val firstValue = SessionValueGetter(deferred, 0)
        val secondValue = SessionValueGetter(deferred, 1)
        val content = captured1 as OAuthWrapper
        val entry = content.entry
        // The providers are queried on every invoke, so the logging flag and product-usage set
        // reflect the injected values at the moment the state is built.
        val enableLogging = (entry.first as ValueProvider<*>).get() as Boolean
        val productUsage = (entry.second as ValueProvider<*>).get() as Set<*>
        // The status bar colour may be null and is passed through unchanged.
        val statusBarColor = captured2 as Int?
        return ViewState(
          firstValue,
          secondValue,
          hostActivityLauncher,
          statusBarColor,
          true,
          enableLogging,
          productUsage,
        )
      }
      2 -> {
        val t = p1 as Throwable?
        (captured1 as (Throwable?) -> Unit).invoke(t)
        // Notifies the captured handler first, then closes the channel with the same cause so that
        // later sends fail. tryReceive still yields the elements already buffered until the
        // channel is empty, and then the loop below ends.
        val loop = captured2 as SignalLoop
        loop.pending.close(cause = t)
        // hand every message still queued to the undelivered-element callback
        while (true) {
          // getOrNull turns both "empty" and "closed" into null, which ends the drain.
          val next = loop.pending.tryReceive().getOrNull() ?: break
          (captured3 as ((Any?, Throwable?) -> Unit))(next, t)
        }
        return Unit
      }
      3 -> {
        val offset = p1 as Offset
        // Before the first layout pass the state holds null, and taps are ignored.
        val layout = (captured1 as State<TextLayoutResult?>).value
        if (layout != null) {
          // Maps the tap from pixels to a character index. The annotation query below spans just
          // that index, so only annotations covering the tapped character match.
          val position = layout.getOffsetForPosition(offset)
          val target = (captured2 as AnnotatedString).getStringAnnotations(position, position).firstOrNull()
          // Only annotations tagged "URL" open a link; a tap on any other annotation or plain text
          // does nothing.
          if (target != null && target.tag == "URL") {
            (captured3 as UriHandler).openUri(target.item)
          }
        }
        return Unit
      }
      4 -> {
        val offset = p1 as Offset
        val layout = (captured2 as State<TextLayoutResult?>).value
        if (layout != null) {
          val text = captured1 as AnnotatedString
          val position = layout.getOffsetForPosition(offset)
          // Unlike the URL branch, the tag filter is part of the query, and the annotation's item
          // string is handed to the captured callback instead of a UriHandler.
          val target = text.getStringAnnotations("clickable", position, position).firstOrNull()
          if (target != null) {
            (captured3 as (String) -> Any?).invoke(target.item)
          }
        }
        return Unit
      }
      5 -> {
        val state = p1 as SheetState
        val methods = captured1 as List<SavedMethod>
        // Matching is by id, so an equal-id copy of the captured method is found even if the
        // objects differ.
        val match = methods.firstOrNull { (captured2 as SavedMethod).id == it.id }
        // If the captured method is not in the list, the sheet keeps its existing selection.
        val selection = if (match != null) SavedChoice(match, null, null) else state.selection
        val accepted = ArrayList<SavedMethod>()
        for (method in methods) {
          val card = method.card
          if (card != null) {
            // Saved methods without a card are never filtered; only card methods are checked
            // against the controller's acceptance rule.
            val acceptance = (captured3 as SheetController).config.cardBrandAcceptance
            // card networks grouped into the categories used by the acceptance rules
            val group = when (card.brand.ordinal) {
              0 -> BrandGroup.Visa
              1 -> BrandGroup.Mastercard
              2 -> BrandGroup.Amex
              3, 4, 5, 6 -> BrandGroup.Discover
              else -> null
            }
            // AcceptOnly rejects a card whose brand maps to no group, while AcceptExcept keeps it.
            // For example, with AcceptOnly(Visa), a brand at ordinal 4 maps to Discover and is
            // dropped, while a brand at ordinal 9 maps to null and is also dropped.
            val allowed = when (acceptance) {
              is AcceptAll -> true
              is AcceptOnly -> group != null && acceptance.brands.contains(group)
              is AcceptExcept -> group == null || !acceptance.brands.contains(group)
              else -> throw NoWhenBranchMatchedException()
            }
            if (!allowed) {
              continue
            }
          }
          accepted.add(method)
        }
        var result: List<SavedMethod> = accepted
        // The selection is stored even if its method was filtered out above, in which case the
        // sort below leaves the order unchanged.
        if (selection is SavedChoice) {
          val selectedMethod = selection.method
          // false sorts before true, so the selected method moves to the front, and sortedWith is
          // stable, so the rest keep their order. For example, [A, B, C] with B selected becomes
          // [B, A, C].
          result = accepted.sortedWith(compareBy { it.id != selectedMethod.id })
        }
        return state.copy(savedMethods = result, selection = selection)
      }
      6 -> {
        val environment = p1 as WalletEnvironment
        // Only the environment comes from the argument; the address requirements and the two true
        // flags are fixed for every repository this branch builds.
        val requirements = AddressRequirements(false, AddressFormat.Min, false)
        val context = captured1 as Context
        val failureReporter = captured2 as FailureReporter
        val logger = captured3 as AppLogger
        return WalletRepository(
          context,
          environment,
          requirements,
          true,
          true,
          failureReporter = failureReporter,
          logger = logger,
        )
      }
      7 -> {
        val scope = p1 as DisposableEffectScope
        // The same ref goes to both the observer and the returned action, so anything the observer
        // stores there is visible when the effect is disposed.
        val resultRef = Ref.ObjectRef<Any?>()
        val effectScope = captured2 as LifecycleEffectScope
        val onEvent = captured3 as (Any?) -> Any?
        val observer = LifecycleCallbackObserver(1, resultRef, effectScope, onEvent)
        val owner = captured1 as LifecycleOwner
        // The observer is attached as soon as the effect runs.
        owner.lifecycle.addObserver(observer)
        // The returned action receives the owner and observer, so disposal has what it needs to
        // undo this registration.
        return DisposeAction(owner, observer, resultRef, 1)
      }
      8 -> {
        val result = p1 as AddressSheetResult
        val activity = captured3 as AddressElementActivity
        val sheetState = captured2 as SheetStateHolder
        (captured1 as CoroutineScope).launch(block = AddressDismissTask(sheetState, activity, result, null))
        // The dismiss task runs in the captured coroutine scope, so this returns before the
        // address result has been handled.
        return Unit
      }
      9 -> {
        val scope = p1 as DisposableEffectScope
        val sheet = captured1 as StateSheet
        // A key still registered from an earlier effect throws IllegalArgumentException. A key can
        // be reused only after the previous registration is removed from ids.
        if (sheet.ids.contains(captured2)) {
          throw IllegalArgumentException("Key $captured2 was used multiple times ")
        }
        // The key is dropped from eagerEffects before the registry is stored under it in ids.
        sheet.eagerEffects.remove(captured2)
        val registry = captured3 as StateRegistry
        sheet.ids.put(captured2, registry)
        return DisposeAction(sheet, captured2, registry, 2)
      }
      10 -> {
        val view = p1 as View
        // the binding is stored on the root view as a tag
        val binding = view.getTag(2131296375) as ViewBinding
        (captured1 as (ViewBinding) -> Any?).invoke(binding)
        // The tag must hold a ViewBinding, or the cast above throws. Fragment containers are
        // searched only when the root view is a ViewGroup.
        val group = view as? ViewGroup
        if (group != null) {
          // Prefers the fragment's child manager and otherwise the host activity's support
          // manager. If there is no fragment and the context is not a FragmentActivity, the action
          // gets null.
          val fragment = captured2 as Fragment?
          val fragmentManager: FragmentManager? = fragment?.childFragmentManager
            ?: ((captured3 as Context?) as? FragmentActivity)?.supportFragmentManager
          forEachFragmentContainer(group, FragmentContainerAction(fragmentManager, 8))
        }
        return Unit
      }
      11 -> {
        val listScope = p1 as LazyListScope
        val state = captured1 as DetailsState
        // The icon and header items use fixed keys, so they keep their identity across
        // recompositions.
        val institution = state.payload() as InstitutionInfo?
        listScope.item(key = "icon") { DetailsIcon(institution) }
        val content = captured2 as DetailsContent?
        listScope.item(key = "header") { DetailsHeader(content) }
        // While the content is null, a single loading row replaces the entry list. Entries are
        // keyed by id, so rows follow their data when the list changes.
        if (content != null) {
          val entries = content.entries
          val selectedIds = state.selectedIds
          val onSelect = captured3 as (Any?) -> Any?
          listScope.items(entries, key = { it.id }) { entry ->
            DetailsEntry(entry, selectedIds, onSelect)
          }
        } else {
          listScope.item { DetailsLoading() }
        }
        return Unit
      }
      12 -> {
        val clickedUrl = p1 as String
        val date = captured3 as Date
        val viewModel = captured1 as DetailsViewModel
        val flow = viewModel.state
        // Same compare-and-set retry as branch 0, here on the details view model's state, with a
        // DetailsOpenUrl effect.
        do {
          val current = flow.value
          val updated = current.copy(viewEffect = DetailsOpenUrl(captured2 as String, date.time))
        } while (!flow.compareAndSet(current, updated))
        return Unit
      }
      13 -> {
        val scope = p1 as DisposableEffectScope
        // Throws NullPointerException when the composition has no ActivityResultRegistryOwner.
        val registryOwner = (captured2 as ActivityResultRegistryOwner?)!!
        val controller = captured1 as BankFormController
        val args = controller.args
        val instantDebits = args.instantDebits
        val surface = args.surface
        val launcher: BankAccountLauncher
        // Each mode registers under its own fixed key and routes results to a different handler
        // method on the controller.
        if (instantDebits) {
          val resultLauncher = registryOwner.activityResultRegistry.register(
            "CollectBankAccountForInstantDebitsLauncher",
            CollectBankAccountContract(),
            controller::handleInstantDebitsResult,
          )
          launcher = DebitsLauncher(resultLauncher, surface)
        } else {
          val resultLauncher = registryOwner.activityResultRegistry.register(
            "CollectBankAccountLauncher",
            CollectBankAccountContract(),
            controller::handleCollectBankAccountResult,
          )
          launcher = AccountLauncher(9, resultLauncher, surface)
        }
        // The controller must hold the launcher before the effect returns, because the registered
        // handlers and any later launch go through it.
        controller.launcher = launcher
        // The callbacks and the controller are kept in the returned action for disposal.
        return LauncherDisposeAction(15, captured3 as BankFormCallbacks, controller)
      }
      14 -> {
        val extras = p1 as CreationExtras
        val component = captured1 as SheetComponent
        val configuration = component.configuration
        // Each dependency is pulled from the component's providers when the factory runs, that is,
        // when the view model is being created.
        val repository = component.repositoryProvider.get() as SheetRepository
        val confirmationFactory = component.confirmationFactoryProvider.get() as ConfirmationFactory
        // The confirmation handler and the coroutine scope both come from the sheet view model, so
        // the form controller's work is tied to that view model's scope.
        val confirmer = (component.viewModelProvider.get() as SheetViewModel).confirmationHandler
        val interactor = ConfirmInteractor(confirmationFactory.configuration, confirmationFactory.logger, confirmer)
        val scope = (component.viewModelProvider.get() as SheetViewModel).viewModelScope
        val rangeFactory = component.rangeRepositoryFactoryProvider.get() as RangeRepositoryFactory
        val formConfig = FormConfig(
          configuration.mode,
          FormDefaults.billingCollection,
          false,
          false,
          FormDefaults.fieldList,
          DefaultAppearance,
          configuration.displayName,
          null,
          null,
          emptyList(),
          emptyList(),
          ToggleSettings(true, false),
          false,
          null,
          FormExtras(null),
          null,
          null,
          null,
          true,
          BrandSettings(AcceptAll),
        )
        // The form uses AcceptAll brand settings, so no card brand is rejected here.
        val formController = FormController(scope, FieldStore(), rangeFactory, formConfig, FieldCallback(26), FieldMapper(2), null)
        val logger = component.loggerProvider.get() as AppLogger
        return SheetInteractor(
          configuration,
          captured2 as SheetArgs,
          repository,
          interactor,
          logger,
          formController,
          captured3 as (Any?) -> Any?,
        )
      }
      15 -> {
        val listScope = p1 as LazyListScope
        val header = captured1 as @Composable () -> Unit
        // Items are added in a fixed order: header, then title, then body.
        listScope.item { header() }
        val title = captured2 as String
        listScope.item { PaneTitle(title) }
        val body = captured3 as String
        listScope.item { PaneBody(body) }
        return Unit
      }
      16 -> {
        val clickedUrl = p1 as String
        val date = captured3 as Date
        val viewModel = captured1 as SummaryViewModel
        val flow = viewModel.state
        // Same compare-and-set retry as branch 0, here with a SummaryOpenUrl effect.
        do {
          val current = flow.value
          val updated = current.copy(viewEffect = SummaryOpenUrl(captured2 as String, date.time))
        } while (!flow.compareAndSet(current, updated))
        return Unit
      }
      17 -> {
        val source = p1 as Source
        // Edit runs the first capture, delete the second and select the third; any other source is
        // ignored.
        when (source) {
          is EditSource -> (captured1 as () -> Any?).invoke()
          is DeleteSource -> (captured2 as () -> Any?).invoke()
          is SelectSource -> (captured3 as () -> Any?).invoke()
          else -> {}
        }
        return Unit
      }
      18 -> {
        val text = p1 as String
        val context = captured3 as FieldContext
        // Builds one form field from the spec and config for the given text, leaving all field
        // construction to buildField.
        return buildField(captured1 as FieldSpec, captured2 as FormConfig, text, context)
      }
      else -> {
        val clickedUrl = p1 as String
        val date = captured3 as Date
        val viewModel = captured1 as OverviewViewModel
        val flow = viewModel.state
        // Same compare-and-set retry as branch 0, writing an OverviewOpenUrl effect into the
        // overview view model's state.
        do {
          val current = flow.value
          val updated = current.copy(viewEffect = OverviewOpenUrl(captured2 as String, date.time))
        } while (!flow.compareAndSet(current, updated))
        return Unit
      }
    }
  }
}
