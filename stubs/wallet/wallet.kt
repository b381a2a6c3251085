// Stand-in for the payment SDK's wallet screen state.
package wallet

import screens.ScreenState

/** The current payment selection. */
class SelectionState(val selection: Any?)

/** Accepts the screen states it is given. */
fun interface StateSink {
    fun accept(state: ScreenState)
}
