// Stand-in for Compose UI's focus modifiers and focus state.
package androidx.compose.ui.focus

import focusing.FocusHandle
import ui.Modifier

/** Whether a focusable element has focus. */
class FocusState(val isFocused: Boolean)

object a_2 {
    /** [modifier] that moves focus when [handle] asks for it. */
    fun b(modifier: Modifier, handle: FocusHandle) = modifier.then("focusRequester", handle)

    /** [modifier] that reports each focus change to [onFocusChanged]. */
    fun c(modifier: Modifier, onFocusChanged: (Any?) -> Any?) = modifier.then("onFocusChanged", onFocusChanged)
}
