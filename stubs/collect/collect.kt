// Stand-in for the payment SDK's bank account collection launcher.
package collect

import androidx.activity.result.ActivityResultLauncher
import launchers.BankAccountLauncher

/** Collects a bank account through [resultLauncher]; [kind] picks the flow. */
class AccountLauncher(val kind: Int, resultLauncher: ActivityResultLauncher<*>, surface: String) :
    BankAccountLauncher(resultLauncher, surface)
