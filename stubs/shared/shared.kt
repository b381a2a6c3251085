// Stand-in for the payment SDK's shared helpers: composable lambdas, the field section, the instant debits launcher and the signal loop.
package shared

import addressflow.AddressNavigator
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.focus.FocusState
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.channels.Channel
import launchers.BankAccountLauncher
import runtime.MutableValueState
import textfields.TextInputController

/** Collects a bank account for instant debits through [resultLauncher]. */
class DebitsLauncher(resultLauncher: ActivityResultLauncher<*>, surface: String) :
    BankAccountLauncher(resultLauncher, surface)

/** A loop fed by the signals queued in [pending]. */
class SignalLoop(val pending: Channel<Any?> = Channel(Channel.UNLIMITED))

class FieldSection(val controller: TextInputController)

/** Composable content [id] for [captured]. */
data class ContentLambda(val captured: Any?, val id: Int)

/** Composable content [id] for [first] and [second]. */
data class PairContentLambda(val id: Int, val first: Any?, val second: Any?)

/** A focus callback: keeps whether the field has focus in [state]. */
class StateLambda(private val state: MutableValueState, id: Int) : (Any?) -> Any? {
    override fun invoke(focus: Any?): Any? = state.setValue((focus as FocusState).isFocused)
}

/** A reference to the bound navigator's dismiss. */
class ReferenceLambda(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, id: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke(): Any? = (boundReceiver as AddressNavigator).dismiss()
}
