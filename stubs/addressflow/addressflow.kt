// Stand-in for the payment SDK's address element navigation and view state.
package addressflow

import com.stripe.android.paymentsheet.addresselement.AddressElementActivity
import navhost.HostNavigator

/** Ends the address element, handing the result (null when canceled) to [onDismiss]. */
class AddressNavigator(private val onDismiss: (Any?) -> Unit) {
    fun dismiss(result: Any? = null) = onDismiss(result)
}

class AddressViewState(val navigator: AddressNavigator)

/** The address element's sheet content for [navigator] in [activity]. */
data class AddressContentLambda(val navigator: HostNavigator, val activity: AddressElementActivity, val id: Int)
