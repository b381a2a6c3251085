// Stand-in for the payment SDK's bank form effect disposal.
package disposal

import bankform.BankFormCallbacks
import bankform.BankFormController

/** Disposes the bank form's launcher effect: uninstalls the launcher, then tells [callbacks]; [kind] picks the effect. */
class LauncherDisposeAction(val kind: Int, private val callbacks: BankFormCallbacks, private val controller: BankFormController) {
    fun dispose() {
        controller.launcher = null
        callbacks.onFormDisposed()
    }
}
