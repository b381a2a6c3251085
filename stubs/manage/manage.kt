// Stand-in for the payment SDK's embedded manage screen: interactor, arguments and close callback.
package manage

import com.stripe.android.paymentelement.embedded.manage.ManageActivity
import kotlinx.coroutines.flow.StateFlow

fun interface ManageInteractor {
    fun state(): StateFlow<Any?>
}

class ManageSettings(private val enabled: Boolean) {
    fun isEnabled() = enabled
}

class ManageScreenArgs(val settings: ManageSettings)

/** Closes the manage screen: finishes [activity]. */
class ManageLambda(private val activity: ManageActivity, id: Int) : () -> Any? {
    override fun invoke(): Any? = activity.finish()
}
