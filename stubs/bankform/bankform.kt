// Stand-in for the payment SDK's bank account form: its controller and callbacks.
package bankform

import launchers.BankAccountLauncher

/** Whether the form collects for instant debits, and the surface it runs on. */
class BankFormArgs(val instantDebits: Boolean, val surface: String)

/** Told when the form's effect is disposed. */
fun interface BankFormCallbacks {
    fun onFormDisposed()
}

/** The form's controller: the launcher installed for it, and the latest collect result, paired with whether it came from instant debits. */
class BankFormController(val args: BankFormArgs) {
    var launcher: BankAccountLauncher? = null
    var result: Pair<Boolean, Any?>? = null

    fun handleInstantDebitsResult(result: Any?) {
        this.result = true to result
    }

    fun handleCollectBankAccountResult(result: Any?) {
        this.result = false to result
    }
}
