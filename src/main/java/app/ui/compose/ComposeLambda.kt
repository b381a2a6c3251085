/*
 * Packs many composable bodies into one two-argument function object, and the integer branch fixed
 * at construction picks the body that runs. The runtime calls invoke with a ComposerHandle and an
 * integer change mask. Each branch casts its three captured values to the types it needs, then
 * either emits UI or skips to the end of its group. Callbacks are kept in the composer's
 * remembered slots so the same instance is reused across recompositions. Two branches build a
 * column layout node by hand, and every group they start must be ended in order for the composer's
 * slot table to stay aligned.
 */
package app.ui.compose

import addressflow.AddressContentLambda
import addressflow.AddressNavigator
import addressflow.AddressViewState

import addressform.AddressFormViews

import cards.CardDetails

import com.stripe.android.paymentelement.embedded.manage.ManageActivity
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity

import errors.UnmatchedBranchException

import fields.FieldViews

import focusing.FocusHandle

import footer.FooterViews

import formargs.FormInput

import forms.FormViews

import graphics.IconPainter

import host.HostActivity

import interaction.InteractionTracker

import kotlinx.coroutines.flow.StateFlow

import lambdas.ComposableContent
import lambdas.ComposableLambdas

import layoutbase.Arrangements
import layoutbase.ColumnPolicies
import layoutbase.ColumnScopeInstance
import layoutbase.PaddingSpec
import layoutbase.VerticalArrangement

import manage.ManageInteractor
import manage.ManageLambda
import manage.ManageScreenArgs

import measure.LayoutMaterializer

import navhost.HostNavigator

import node.NodeSetters

import outline.ComposeOutlines

import panels.ClosedPanel
import panels.ContentPanel
import panels.ErrorPanel
import panels.LoadingPanel
import panels.PanelState

import panelviews.PanelViews

import routing.RouteController

import rows.RowItem

import runtime.ComposerDefaults
import runtime.ComposerHandle
import runtime.MutableValueState
import runtime.NodeUpdater
import runtime.SkippableUpdaterHolder

import screenmodel.ScreenModel

import screens.ScreenContent

import shared.ContentLambda
import shared.FieldSection
import shared.PairContentLambda
import shared.ReferenceLambda
import shared.StateLambda

import sheet.SheetState

import sheets.SheetController

import signup.SignUpStep
import signup.SignUpViewState

import spacing.Spacers

import status.Finished

import textfields.FieldController
import textfields.OtpElement
import textfields.TextFieldViews
import textfields.TextInputController

import theme.ThemeAccess

import ui.Alignments
import ui.ModifierRoot

import verification.VerificationState

/**
 * Several composable content lambdas folded into one class; [branch] selects the body that runs.
 */
class ComposeLambda(
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
    @JvmField val branch: Int,
) : (Any?, Any?) -> Any? {
    /**
     * Runs the body picked by branch; the three captured values are cast to the types that branch
     * expects, so a wrong pairing of branch and values fails with a ClassCastException here. Every
     * branch returns Unit unless it throws.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // Branch values 0 through 11 have their own bodies. Any other value, negative ones
        // included, falls to the else body, which treats the captured values as padding,
        // arrangement and column content.
        when (branch) {
            0 -> {
                val c = composer as ComposerHandle
                var nc = (changed as Number).toInt()
                // The body runs unless the low two bits of changed equal 2 and the composer
                // reports it may skip. For example, changed 2 or 6 (6 and 3 = 2) allows a skip,
                // while changed 0 or 1 always runs the body. Every branch repeats this same test.
                if ((nc and 3) != 2 || !c.isSkipping()) {
                    val state = primary as AddressFormState
                    // hasFirst and hasSecond are true only when the matching status is exactly
                    // Finished; any other status gives false.
                    val hasFirst = state.saveState is Finished
                    val hasSecond = state.loadState is Finished
                    // The title resource depends only on isNew, choosing between two fixed ids.
                    val titleRes = if (state.isNew) 2131886611 else 2131886613
                    AddressFormViews.ActionButtons(hasFirst, hasSecond, titleRes, secondary as () -> Any?, tertiary as () -> Any?, c, 0)
                } else {
                    // Skipping keeps what the last run of this group emitted, without calling any
                    // child.
                    c.skipToGroupEnd()
                }
            }
            1 -> {
                val c = composer as ComposerHandle
                var nc = (changed as Number).toInt()
                if ((nc and 3) != 2 || !c.isSkipping()) {
                    val m = ModifierRoot.INSTANCE
                    // The focus callback is remembered inside its own replaceable group. That
                    // group is closed with endGroup before the text field is emitted, so later
                    // slots stay aligned.
                    c.startReplaceableGroup(1047089676)
                    var mod = c.rememberedValue()
                    val empty = ComposerDefaults.empty
                    val state = tertiary as MutableValueState
                    // ComposerDefaults.empty marks a slot that has never been written. The
                    // StateLambda is therefore created on first composition and reused on every
                    // later run, since this check does not look at whether the state object
                    // changed.
                    if (mod === empty) {
                        mod = StateLambda(state, 1)
                        c.updateRememberedValue(mod)
                    }
                    val onFocusChanged = mod as (Any?) -> Any?
                    c.endGroup(false)
                    val focusMod = androidx.compose.ui.focus.a_2.c(m, onFocusChanged)
                    val focused = state.getValue() as Boolean
                    val entry = primary as FieldSection
                    FieldViews.textField(
                        entry.controller,
                        focusMod,
                        ComposableLambdas.composableLambda(171475711, c, ContentLambda(entry, 0)),
                        focused,
                        false,
                        secondary as FocusHandle,
                        1,
                        c,
                        805309510,
                        224,
                    )
                } else {
                    c.skipToGroupEnd()
                }
            }
            2 -> {
                val c = composer as ComposerHandle
                var nc = (changed as Number).toInt()
                if ((nc and 3) != 2 || !c.isSkipping()) {
                    c.startReplaceGroup(-2084019447)
                    val vm = primary as ManageInteractor
                    // The remembered flow is recreated when vm differs from the value seen on the
                    // previous composition or when the slot is empty. A new interactor gets its
                    // own state flow, while an unchanged one keeps the old flow.
                    var del = c.changed(vm)
                    var d = c.rememberedValue()
                    val empty = ComposerDefaults.empty
                    if (del || d === empty) {
                        d = vm.state()
                        c.updateRememberedValue(d)
                    }
                    val stateFlow = d as StateFlow<*>
                    c.endGroup(false)
                    val sheetState = com.bumptech.glide.d_2.y(stateFlow, c, 0).getValue() as SheetState
                    // Whether the sheet is enabled comes from the screen args' settings on each
                    // run and is not remembered.
                    val enabled = (secondary as ManageScreenArgs).settings.isEnabled()
                    c.startReplaceGroup(-2084009574)
                    val activity = tertiary as ManageActivity
                    // changedInstance compares the activity by identity. A different
                    // ManageActivity instance forces a new ManageLambda that captures it;
                    // otherwise the earlier close callback is reused.
                    del = c.changedInstance(activity)
                    d = c.rememberedValue()
                    if (del || d === empty) {
                        d = ManageLambda(activity, 3)
                        c.updateRememberedValue(d)
                    }
                    val onClose = d as () -> Any?
                    c.endGroup(false)
                    android.support.v4.media.session.a_2.f(0.0f, 384, onClose, c, sheetState, enabled, true)
                } else {
                    c.skipToGroupEnd()
                }
            }
            3 -> {
                val c = composer as ComposerHandle
                var nc = (changed as Number).toInt()
                if ((nc and 3) != 2 || !c.isSkipping()) {
                    // The three values are handed to ScreenContent.Render in order with a zero
                    // change mask, leaving any further skipping to Render.
                    ScreenContent.Render(
                        primary as ScreenModel,
                        secondary as RouteController,
                        tertiary as HostActivity,
                        c,
                        0,
                    )
                } else {
                    c.skipToGroupEnd()
                }
            }
            4 -> {
                val c = composer as ComposerHandle
                var nc = (changed as Number).toInt()
                if ((nc and 3) != 2 || !c.isSkipping()) {
                    val m = androidx.compose.animation.b_2.a(ModifierRoot.INSTANCE, null, 3)
                    // Column layout node
                    c.startReplaceableGroup(-483455358)
                    // The column stacks its children from the top, aligned to the start edge.
                    val measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, c, 0)
                    c.startReplaceableGroup(-1323940314)
                    val keyHash = c.compositeKeyHash.hashCode()
                    val localMap = c.currentLocalMap()
                    val factory = NodeSetters.nodeFactory
                    val curried = LayoutMaterializer.materializerOf(m)
                    c.startReusableNode()
                    // On first composition a new layout node is built with the factory; on
                    // recomposition the existing node is reused. Either way the setters below then
                    // target that node, so they must come after this step.
                    if (c.inserting) {
                        c.createNode(factory)
                    } else {
                        c.useNode()
                    }
                    // The measure policy and local map are applied on every run, after the node
                    // has been created or reused.
                    NodeUpdater.set(NodeSetters.setMeasurePolicy, c, measurePolicy)
                    NodeUpdater.set(NodeSetters.setLocalMap, c, localMap)
                    val setKeyHash = NodeSetters.setKeyHash
                    // On insertion the key hash is always written. On a later run it is written
                    // only if the remembered value no longer equals the current keyHash.
                    if (c.inserting || c.rememberedValue() != keyHash) {
                        ComposeOutlines.updateKeyHash(keyHash, c, keyHash, setKeyHash)
                    }
                    // The column's content is composed only after the node is fully configured.
                    ComposeOutlines.invokeContent(0, curried, SkippableUpdaterHolder(c), c, 2058660585)
                    val listState = primary as PanelState
                    // Each panel type opens a group with its own key. Switching from LoadingPanel
                    // to ContentPanel, for example, replaces the earlier group instead of reusing
                    // its slots for different calls.
                    if (listState is LoadingPanel) {
                        c.startReplaceGroup(-386614300)
                        FieldViews.loadingPlaceholder(null, c, 0, 1)
                        c.endGroup(false)
                    } else {
                        // secondary is cast only for non-loading panels, so a loading state never
                        // needs it to be a function.
                        val on = secondary as (Any?) -> Any?
                        if (listState is ContentPanel) {
                            c.startReplaceGroup(-386460075)
                            // Only the content panel uses tertiary; the error and closed panels
                            // ignore it.
                            PanelViews.ContentPanelView(listState, on, tertiary as (Any?) -> Any?, null, c, 0)
                            Spacers.bottomSpacer(0.0f, c, 0, 1)
                            c.endGroup(false)
                        } else if (listState is ErrorPanel) {
                            c.startReplaceGroup(-386049263)
                            PanelViews.ErrorPanelView(listState, on, c, 0)
                            Spacers.bottomSpacer(0.0f, c, 0, 1)
                            c.endGroup(false)
                        } else if (listState is ClosedPanel) {
                            c.startReplaceGroup(-385666165)
                            PanelViews.ClosedPanelView(listState, null, c, 0)
                            Spacers.bottomSpacer(0.0f, c, 0, 1)
                            c.endGroup(false)
                        } else {
                            // An unknown panel type still opens and closes a group before
                            // throwing, so group nesting is left balanced.
                            c.startReplaceGroup(-982304019)
                            c.endGroup(false)
                            throw UnmatchedBranchException()
                        }
                    }
                    // This must follow the panel content, so that the groups and node opened for
                    // the column are closed after everything placed inside it.
                    ComposeOutlines.endColumnGroups(c, false, true, false, false)
                } else {
                    c.skipToGroupEnd()
                }
            }
            5 -> {
                val c = composer as ComposerHandle
                var nc = (changed as Number).toInt()
                if ((nc and 3) != 2 || !c.isSkipping()) {
                    val elem = secondary as AddressElementActivity
                    val viewState = elem.c.getValue() as AddressViewState
                    c.startReplaceGroup(-670211864)
                    val navigator = viewState.navigator
                    // The dismiss reference is rebuilt only when the navigator instance changes.
                    // ReferenceLambda records the receiver together with the AddressNavigator
                    // class, the method name and its JVM signature.
                    val del = c.changedInstance(navigator)
                    var d = c.rememberedValue()
                    if (del || d === ComposerDefaults.empty) {
                        d = ReferenceLambda(
                            0,
                            navigator,
                            AddressNavigator::class.java,
                            "dismiss",
                            "dismiss(Lcom/stripe/android/paymentsheet/addresselement/AddressLauncherResult;)V",
                            0,
                            2,
                        )
                        c.updateRememberedValue(d)
                    }
                    val onDismiss = d as () -> Any?
                    c.endGroup(false)
                    val hostNavigator = tertiary as HostNavigator
                    // The sheet content captures the host navigator and the activity, and is
                    // passed under a fixed integer key.
                    val family = AddressContentLambda(hostNavigator, elem, 1)
                    val composable = ComposableLambdas.rememberComposableLambda(-665209427, c, family)
                    com.bumptech.glide.e_2.d(primary as SheetController, null, onDismiss, composable, c, 3080)
                } else {
                    c.skipToGroupEnd()
                }
            }
            6 -> {
                val c = composer as ComposerHandle
                var nc = (changed as Number).toInt()
                if ((nc and 3) != 2 || !c.isSkipping()) {
                    // The form spec and extras both come from the same FormInput. The string in
                    // primary and the callback in tertiary are passed on unchanged, and the third
                    // argument is fixed to true.
                    val input = secondary as FormInput
                    val payload = input.spec
                    val on = tertiary as (Any?) -> Any?
                    val content = input.extras
                    FormViews.FormContent(primary as String, payload, true, on, content, null, c, 448, 32)
                } else {
                    c.skipToGroupEnd()
                }
            }
            7 -> {
                val c = composer as ComposerHandle
                var nc = (changed as Number).toInt()
                if ((nc and 3) != 2 || !c.isSkipping()) {
                    val anyFocused = androidx.compose.ui.focus.a_2.b(ModifierRoot.INSTANCE, primary as FocusHandle)
                    val st = secondary as SignUpViewState
                    // The step InputtingRemainingFields gives type 6, and every other step gives
                    // 7. The field is inactive only while the step is VerifyingEmail.
                    val type = if (st.step == SignUpStep.InputtingRemainingFields) 6 else 7
                    val active = st.step != SignUpStep.VerifyingEmail
                    TextFieldViews.InputField(tertiary as FieldController, active, type, anyFocused, null, 0, 0, null, false, false, c, 0, 1008)
                } else {
                    c.skipToGroupEnd()
                }
            }
            8 -> {
                val c = composer as ComposerHandle
                var nc = (changed as Number).toInt()
                if ((nc and 3) != 2 || !c.isSkipping()) {
                    val controller = primary as TextInputController
                    // emptied is true exactly when the controller's text has length zero.
                    val emptied = controller.text.length == 0
                    val st = secondary as SignUpViewState
                    // Both the type value and the extra section follow showsExtraField: true gives
                    // 6 and adds the section, while false gives 7 and no section.
                    val type = if (st.showsExtraField) 6 else 7
                    FieldViews.textField(controller, null, null, false, emptied, null, type, c, 70, 444)
                    // The optional section sits in its own replace group, which is always opened
                    // and closed. Toggling showsExtraField changes only that group's contents, and
                    // the footer keeps its slot position.
                    c.startReplaceGroup(1675558366)
                    val m = ModifierRoot.INSTANCE
                    if (st.showsExtraField) {
                        val paddedMod = androidx.compose.foundation.layout.a_2.l(m, 0.0f, 8, 1)
                        val le = tertiary as FieldController
                        // le is cast only when the section is shown, so tertiary is never cast
                        // while showsExtraField is false.
                        TextFieldViews.SectionField(paddedMod, le, false, ComposableLambdas.rememberComposableLambda(1861049733, c, ContentLambda(le, 10)), c, 24582, 12)
                    }
                    c.endGroup(false)
                    val mod = androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.layout.c_2.d(m, 1.0f),
                        0.0f,
                        8,
                        0.0f,
                        16,
                        5,
                    )
                    // The footer is emitted in both cases, after the optional section.
                    FooterViews.Footer(3, 438, c, mod, true, true)
                } else {
                    c.skipToGroupEnd()
                }
            }
            9 -> {
                val c = composer as ComposerHandle
                var nc = (changed as Number).toInt()
                if ((nc and 3) != 2 || !c.isSkipping()) {
                    var a = primary as RowItem
                    var b = secondary as IconPainter
                    var s = tertiary as String
                    // The row, icon and text are forwarded unchanged with a zero change mask.
                    com.bumptech.glide.d_2.k(a, b, s, c, 0)
                } else {
                    c.skipToGroupEnd()
                }
            }
            10 -> {
                val c = composer as ComposerHandle
                var nc = (changed as Number).toInt()
                if ((nc and 3) != 2 || !c.isSkipping()) {
                    val entry = primary as VerificationState
                    // Input is enabled only while the verification state is not busy.
                    val enabled = !entry.isBusy
                    val m = androidx.compose.ui.platform.a_2.a(ModifierRoot.INSTANCE, "verification_otp_tag")
                    val s = androidx.compose.foundation.layout.a_2.l(m, 0.0f, 10, 1)
                    // The OTP text style is taken from ThemeAccess.current for this composer on
                    // each run.
                    val appTheme = ThemeAccess.current(c)
                    val txtStyle = appTheme.otpStyle
                    com.bumptech.glide.e_2.q(enabled, secondary as OtpElement, s, null, null, 0.0f, 0.0f, null, txtStyle, tertiary as FocusHandle, c, 448, 248)
                } else {
                    c.skipToGroupEnd()
                }
            }
            11 -> {
                val c = composer as ComposerHandle
                var nc = (changed as Number).toInt()
                if ((nc and 3) != 2 || !c.isSkipping()) {
                    val vis = primary as MutableValueState
                    // The visibility flag is read from the mutable state on each run and passed
                    // first. The card details and interaction tracker reach the inner content only
                    // through the PairContentLambda.
                    val b = vis.getValue() as Boolean
                    val fill = androidx.compose.foundation.layout.c_2.d(ModifierRoot.INSTANCE, 1.0f)
                    val details = secondary as CardDetails
                    val interactionTracker = tertiary as InteractionTracker
                    androidx.compose.animation.a_2.d(
                        b,
                        fill,
                        null,
                        null,
                        null,
                        ComposableLambdas.rememberComposableLambda(1471340973, c, PairContentLambda(8, details, interactionTracker)),
                        c,
                        196656,
                        28,
                    )
                } else {
                    c.skipToGroupEnd()
                }
            }
            else -> {
                val c = composer as ComposerHandle
                var nc = (changed as Number).toInt()
                if ((nc and 3) != 2 || !c.isSkipping()) {
                    // In this body, primary supplies the padding, secondary the vertical
                    // arrangement and tertiary the column content. Unlike branch 4, the
                    // arrangement is chosen by the caller instead of fixed to the top.
                    val padding = primary as PaddingSpec
                    val s = androidx.compose.foundation.layout.a_2.i(ModifierRoot.INSTANCE, padding)
                    // Column layout node
                    c.startReplaceableGroup(-483455358)
                    val start = Alignments.start
                    val measurePolicy = ColumnPolicies.columnMeasurePolicy(secondary as VerticalArrangement, start, c, 0)
                    c.startReplaceableGroup(-1323940314)
                    val keyHash = c.compositeKeyHash.hashCode()
                    val localMap = c.currentLocalMap()
                    val nodeFactory = NodeSetters.nodeFactory
                    val curried = LayoutMaterializer.materializerOf(s)
                    c.startReusableNode()
                    if (c.inserting) {
                        c.createNode(nodeFactory)
                    } else {
                        c.useNode()
                    }
                    NodeUpdater.set(NodeSetters.setMeasurePolicy, c, measurePolicy)
                    NodeUpdater.set(NodeSetters.setLocalMap, c, localMap)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (c.inserting || c.rememberedValue() != keyHash) {
                        ComposeOutlines.updateKeyHash(keyHash, c, keyHash, setKeyHash)
                    }
                    ComposeOutlines.invokeContent(0, curried, SkippableUpdaterHolder(c), c, 2058660585)
                    (tertiary as ComposableContent).invoke(ColumnScopeInstance.INSTANCE, c, 6)
                    ComposeOutlines.endColumnGroups(c, false, true, false, false)
                } else {
                    c.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
