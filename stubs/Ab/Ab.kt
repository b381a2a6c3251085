// Stand-in for the payment SDK's form view model holding three text fields.
package Ab

import kotlinx.coroutines.flow.MutableStateFlow

/** A form's three text values, D, E and F. */
class D_2 {
    val D = MutableStateFlow("")
    val E = MutableStateFlow("")
    val F = MutableStateFlow("")
}
