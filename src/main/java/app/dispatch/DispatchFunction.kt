/*
 * Routes a single-argument call to one of many receiver-specific actions, chosen by the integer
 * functionId fixed at construction, so one class can stand in for many different function
 * references. invoke casts p1 and receiver to the types that id expects. It then writes a field,
 * forwards to a receiver method, launches a coroutine in the receiver's viewModelScope, or updates
 * a StateFlow in a compare-and-set loop. Most branches return Unit; id 11 returns a Boolean
 * telling whether the key event was handled, and id 22 returns whatever the receiver's b returns.
 * An id paired with a receiver of the wrong type fails with ClassCastException at the cast.
 */
package app.dispatch

import Ab.D_2

import D.F0_2

import Ec.T
import Ec.W_2

import N.s0_2

import R.J_2

import Rb.K_2

import Ye.j0_2

import ae.a0_2
import ae.l1_2
import ae.m1_2
import ae.p0_2

import android.view.KeyCharacterMap
import android.view.KeyEvent

import androidx.lifecycle.viewModelScope

import cd.P1

import com.stripe.android.link.LinkActivity

import java.util.Locale

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref

import wd.H0_2

import zc.e1_2

/**
 * Passes the reflection arguments unchanged to FunctionReferenceImpl and keeps functionId, the
 * only value invoke switches on. Any id not listed in invoke, including negative ones, falls to
 * the last branch, which treats the call as a LinkActivity result.
 */
class DispatchFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
    @JvmField val functionId: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    (Any?) -> Any? {
    /**
     * p1 has no fixed type: each branch casts it first, so an argument of the wrong type for the
     * stored id throws before that branch has any side effect.
     */
    override fun invoke(p1: Any?): Any? {
        return when (functionId) {
            0 -> {
                // Keeps only the digits, so "12-34 a" becomes "1234"; an empty or digit-free
                // string stores an empty string into D.
                val text = p1 as String
                (receiver as D_2).D.value = text.filter { Character.isDigit(it) }
                Unit
            }

            1 -> {
                // Same digit filter as branch 0, written into E instead of D.
                val text = p1 as String
                (receiver as D_2).E.value = text.filter { Character.isDigit(it) }
                Unit
            }

            2 -> {
                // Same digit filter again, written into F.
                val text = p1 as String
                (receiver as D_2).F.value = text.filter { Character.isDigit(it) }
                Unit
            }

            3 -> {
                // Branches 3, 4, 5, 7 and 10 are identical: each casts p1 to Throwable and passes
                // it to q on the receiver.
                val error = p1 as Throwable

                (receiver as Rb.t_2).q(error)
                Unit
            }

            4 -> {
                val error = p1 as Throwable

                (receiver as Rb.t_2).q(error)
                Unit
            }

            5 -> {
                val error = p1 as Throwable

                (receiver as Rb.t_2).q(error)
                Unit
            }

            6 -> {
                // A result of type h_2 clears the saved entry and continues in a coroutine; every
                // other result is mapped to a state and handed to c within this call.
                val result = p1 as Ec.j_2
                val confirmationHandler = receiver as W_2
                if (result is Ec.h_2) {
                    val savedStateHandle = confirmationHandler.c
                    val registry = savedStateHandle.b
                    // The same key is removed from each of the registry's three maps and then from
                    // savedStateHandle.a.
                    val awaitingConfirmationResultKey = "AwaitingConfirmationResult"
                    registry.a_4.remove(awaitingConfirmationResultKey)
                    registry.c.remove(awaitingConfirmationResultKey)
                    registry.d.remove(awaitingConfirmationResultKey)
                    if (savedStateHandle.a.remove(awaitingConfirmationResultKey) != null) {
                        throw ClassCastException()
                    }

                    // The follow-up for an h_2 result runs inside a coroutine launched on b rather
                    // than directly in this call.
                    confirmationHandler.b.launch(block = T(result, confirmationHandler, null))
                } else {
                    // Each remaining result type becomes a state carrying its own fields; a type
                    // not listed here throws NoWhenBranchMatchedException.
                    val state: Ec.y_2 =
                        when (result) {
                            is Ec.i_2 -> {
                                // i_2 carries a and b, which are passed to x_2 in the order a, b.
                                val confirmationCode = result.b
                                val errorMessage = result.a
                                Ec.x_2(
                                    errorMessage,
                                    confirmationCode
                                )
                            }

                            is Ec.g_2 -> {
                                // g_2 carries c as well, passed last to w_2 after a and b.
                                val paymentMethod = result.c
                                val confirmationCode = result.b
                                val errorMessage = result.a
                                Ec.w_2(
                                    errorMessage,
                                    confirmationCode,
                                    paymentMethod
                                )
                            }

                            is Ec.f_2 -> {
                                val errorMessage = result.a
                                Ec.o_2(
                                    errorMessage
                                )
                            }

                            else -> throw NoWhenBranchMatchedException()
                        }

                    confirmationHandler.c(state)
                }
                Unit
            }

            7 -> {
                val error = p1 as Throwable

                (receiver as Rb.t_2).q(error)
                Unit
            }

            8 -> {
                val text = p1 as String
                // The text is handled in a coroutine built from m and launched on viewModelScope,
                // so it is processed after this call returns and is cancelled along with the view
                // model.
                val viewModel = receiver as Gb.o_2
                viewModel.viewModelScope.launch(block = Gb.m(viewModel, text, null))
                Unit
            }

            9 -> {
                val status = p1 as K_2
                val viewModel = receiver as Hb.x_2
                viewModel.I.a("Web AuthFlow status received $status")
                viewModel.viewModelScope.launch(block = Hb.u(status, viewModel, null))
                Unit
            }

            10 -> {
                val error = p1 as Throwable

                (receiver as Rb.t_2).q(error)
                Unit
            }

            11 -> {
                // p1 wraps the platform KeyEvent in its field a.
                val keyEvent: KeyEvent = (p1 as A0.c_2).a
                val inputHandler = receiver as s0_2
                var commitText: Y0.a_2? = null
                // Only key-down events with a printable character are turned into text;
                // control characters, including a unicodeChar of 0, skip straight to the command
                // lookup below.
                if (keyEvent.action == KeyEvent.ACTION_DOWN && !Character.isISOControl(keyEvent.unicodeChar)) {
                    val deadKeyCombiner = inputHandler.i
                    val unicodeChar: Int = keyEvent.unicodeChar
                    val codePoint: Int?
                    if ((unicodeChar and KeyCharacterMap.COMBINING_ACCENT) != 0) {
                        // A dead key: remember the accent and combine it with the next key press
                        deadKeyCombiner.a = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                        codePoint = null
                    } else {
                        val deadChar = deadKeyCombiner.a
                        if (deadChar != null) {
                            deadKeyCombiner.a = null
                            // Example: a dead acute accent followed by 'e' gives
                            // getDeadChar(acute, 'e') = 'é'. If the pair has no composition,
                            // getDeadChar returns 0, the plain 'e' is used and the accent is
                            // dropped; the stored accent is cleared either way.
                            val combinedChar: Int =
                                KeyCharacterMap.getDeadChar(deadChar, unicodeChar)
                            codePoint = if (combinedChar == 0) unicodeChar else combinedChar
                        } else {
                            codePoint = unicodeChar
                        }
                    }
                    if (codePoint != null) {
                        // appendCodePoint writes a surrogate pair for code points above U+FFFF, so
                        // text can be two chars long.
                        val text: String = StringBuilder().appendCodePoint(codePoint).toString()
                        commitText = Y0.a_2(text, 1)
                    }
                }

                val selectionState = inputHandler.f
                val editable: Boolean = inputHandler.d
                // handled starts true and is set to false on every path that does not consume the
                // event.
                var handled: Boolean = true
                // A typed character is only committed when the field is editable; otherwise the event is
                // reported unhandled.
                if (commitText != null) {
                    if (editable) {
                        inputHandler.a(listOf(commitText))
                        selectionState.a = null
                    } else {
                        handled = false
                    }
                } else if (A0.d_2.P(keyEvent) == 2) {
                    // A command is looked up only when P returns 2 for the event; a lookup result
                    // of 0 means no command, and the event goes unhandled.
                    val command: Int = inputHandler.j.a(keyEvent)
                    if (command != 0) {
                        // Commands of the second group change the text and need an editable field
                        val editsText: Boolean =
                            when (command) {
                                in (1..17), in (26..43) -> false
                                in (18..25), in (44..48) -> true
                                else -> throw NullPointerException()
                            }
                        // Example: command 20 lies in 18..25, so it runs only when editable is
                        // true, while command 5 runs either way; a code outside 1..48 throws
                        // NullPointerException above.
                        if (!editsText || editable) {
                            // The BooleanRef lets F0_2 change the flag from inside the command,
                            // and its final value becomes this branch's result.
                            val commandHandled = Ref.BooleanRef()
                            commandHandled.element = true
                            val runCommand = F0_2(command, inputHandler, commandHandled)
                            val layout = inputHandler.a.d()
                            val fieldValue = inputHandler.c
                            val offsetMapping = inputHandler.g
                            // J_2 is built from the current field value, offset mapping, layout
                            // and selection state, and the command acts on this buffer rather than
                            // on the field itself.
                            val buffer = J_2(fieldValue, offsetMapping, layout, selectionState)
                            // The text is read before the command runs and is compared with the field's text
                            // afterwards.
                            val textBefore = buffer.g
                            runCommand.invoke(buffer)
                            // An update is sent through k only when the command moved the selection
                            // or the text differs from the field's, so no-op commands emit
                            // nothing.
                            if (buffer.f != fieldValue.b || textBefore != fieldValue.a) {
                                val update = Y0.x_2.a(fieldValue, textBefore, buffer.f, 4)
                                inputHandler.k.invoke(update)
                            }

                            val undo = inputHandler.h
                            // The undo manager may be null; when present its flag is set whether or
                            // not an update was emitted.
                            if (undo != null) {
                                undo.e = true
                            }

                            handled = commandHandled.element
                        } else {
                            handled = false
                        }
                    } else {
                        handled = false
                    }
                } else {
                    handled = false
                }

                // Returned as the value of invoke for this branch: a Boolean rather than Unit.
                handled
            }

            12 -> {
                val text = p1 as String
                val controller = receiver as fd.b_2
                // fd.m receives the text together with the controller's f, the result of its b()
                // and its h, and what it builds is handed back to the controller's a.
                controller.a(fd.m(text, controller.f, controller.b(), controller.h, 3))
                Unit
            }

            13 -> {
                // Branches 13 and 17 are identical; a null value is passed on to a as null.
                val value = p1 as ld.y_2?
                (receiver as Nc.f_2).a(value)
                Unit
            }

            14 -> {
                // update receives the previous g, and its result replaces g before either state
                // path runs.
                val update = p1 as (Any?) -> Any?
                val viewModel = receiver as Oc.l_2
                val customState = update.invoke(viewModel.g) as H0_2?
                viewModel.g = customState
                val stateFlow = viewModel.e
                val holder = viewModel.d
                if (customState != null) {
                    // With a custom state, its b goes to the holder, and its a and c are written
                    // into the flow value.
                    holder.a = customState.b
                    // The write is retried until compareAndSet accepts it, each pass starting from the latest
                    // value so concurrent changes are not lost.
                    do {
                        val value = stateFlow.value
                    } while (!stateFlow.compareAndSet(
                            value,
                            Oc.s_2.a(value, customState.a, customState.c, null, false, null, null, 60)
                        )
                    )
                } else {
                    // With no custom state, the label is rebuilt from the intent on each pass of
                    // the loop, so a pass that loses the compare-and-set race recomputes it from
                    // fresh inputs.
                    holder.a = null
                    do {
                        val value = stateFlow.value
                        // isEnabled is true whenever the StateFlow reached through b.b.a holds any
                        // non-null value.
                        val isEnabled = (viewModel.b.b.a as StateFlow<*>).value != null
                        val intent = viewModel.a.a_4
                        val isPaymentIntent = intent is e1_2
                        // Amount and currency are read only for an e1_2 intent, and both must be
                        // non-null for formattedAmount to exist.
                        val amount: Long? = if (isPaymentIntent) (intent as e1_2).c else null
                        val currency: String? = if (isPaymentIntent) (intent as e1_2).B else null
                        val formattedAmount =
                            if (amount != null && currency != null) Nd.b_2(amount, currency) else null
                        val customLabel = viewModel.c.z
                        // Priority: a custom label from c.z wins, then an amount-based label for
                        // an e1_2 intent, then a fixed fallback label.
                        val label =
                            if (customLabel != null) {
                                Oe.a_2.m0(customLabel)
                            } else if (isPaymentIntent) {
                                // When there is no formatted amount, the plain label from l0 is
                                // kept.
                                var amountLabel = Oe.a_2.l0(2131886682)
                                if (formattedAmount != null) {
                                    // The locale is the entry returned by b(0), falling back to
                                    // the device default when that entry is null.
                                    val locale = l.o_2.a().b(0) ?: Locale.getDefault()
                                    amountLabel = Oe.a_2.t0(
                                        2131886622,
                                        arrayOf<Any?>(ee.a_2.a(formattedAmount.a, formattedAmount.b, locale)),
                                        emptyList()
                                    )
                                }
                                amountLabel
                            } else {
                                Oe.a_2.l0(2131886763)
                            }
                    } while (!stateFlow.compareAndSet(
                            value,
                            Oc.s_2.a(value, label, isEnabled, null, false, null, null, 60)
                        )
                    )
                }
                Unit
            }

            15 -> {
                // Only the label argument carries a value here, with the rest passed as null or
                // false; the same retry loop as in branch 14 keeps concurrent writes from being
                // lost.
                val label = p1 as Wa.c_2?
                val stateFlow = (receiver as Oc.l_2).e
                do {
                    val value = stateFlow.value
                } while (!stateFlow.compareAndSet(
                        value,
                        Oc.s_2.a(value, null, false, null, false, label, null, 47)
                    )
                )
                Unit
            }

            16 -> {
                val value = p1 as cd.q_2
                (receiver as P1).f(value)
                Unit
            }

            17 -> {
                val value = p1 as ld.y_2?
                (receiver as Nc.f_2).a(value)
                Unit
            }

            18 -> {
                val result = p1 as Kb.n
                val viewModel = receiver as Vc.m
                // Branches 18, 19 and 20 each call x.c with false and "key_has_launched" before
                // continuing in a coroutine. Branches 19 and 20 are identical and use k_2; branch
                // 18 uses l_2 for a different result type.
                viewModel.x.c(false, "key_has_launched")
                viewModel.viewModelScope.launch(block = Vc.l_2(result, viewModel, null))
                Unit
            }

            19 -> {
                val result = p1 as hb.t_2
                val viewModel = receiver as Vc.m
                viewModel.x.c(false, "key_has_launched")
                viewModel.viewModelScope.launch(block = Vc.k_2(result, viewModel, null))
                Unit
            }

            20 -> {
                val result = p1 as hb.t_2
                val viewModel = receiver as Vc.m
                viewModel.x.c(false, "key_has_launched")
                viewModel.viewModelScope.launch(block = Vc.k_2(result, viewModel, null))
                Unit
            }

            21 -> {
                // The cause may be null and is passed to j unchanged.
                val cause = p1 as Throwable?
                (receiver as j0_2).j(cause)
                Unit
            }

            22 -> {
                // p1 is only cast, which checks its type without using its value; whatever b
                // returns becomes this branch's result.
                p1 as Ce.e_2?
                val source = receiver as wa.n
                source.b.invoke()
            }

            23 -> {
                val value = p1 as Boolean
                val tracker = receiver as ae.s_2
                // b only goes from false to true, on the first call; c is set on every call.
                if (!tracker.b) {
                    tracker.b = true
                }
                tracker.c.value = value
                Unit
            }

            24 -> {
                // Forwards the string unchanged to a on the receiver.
                val value = p1 as String
                (receiver as a0_2).a(value)
                Unit
            }

            25 -> {
                // Branches 25 and 26 are identical, both passing the string to w.
                val value = p1 as String
                (receiver as p0_2).w(value)
                Unit
            }

            26 -> {
                val value = p1 as String
                (receiver as p0_2).w(value)
                Unit
            }

            27 -> {
                val value = p1 as m1_2
                (receiver as l1_2).r(value)
                Unit
            }

            28 -> {
                val result = p1 as bc.A_2
                val activity = receiver as LinkActivity
                // When d is null, the result is dropped and nothing is passed on.
                val launcher = activity.d
                if (launcher != null) {
                    // The result is wrapped in g_2 together with false and null before it is
                    // passed to a.
                    launcher.a(bc.g_2(result, false, null), null)
                }
                Unit
            }

            else -> {
                // This branch catches every id not matched above, so for any such id p1 must be a
                // bc.m and receiver a LinkActivity.
                val result = p1 as bc.m
                val activity = receiver as LinkActivity
                activity.f(result)
                Unit
            }
        }
    }
}
