// Stand-in for the payment SDK's bank account launchers.
package launchers

import androidx.activity.result.ActivityResultLauncher

/** Launches bank account collection through [resultLauncher] for [surface]. */
open class BankAccountLauncher(val resultLauncher: ActivityResultLauncher<*>, val surface: String)
