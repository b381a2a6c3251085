// Stand-in for the payment SDK's form view model holding three text fields.
package Ab

import bf.i0_2

/** A form's three text values, D, E and F. */
class D_2 {
    val D = i0_2("")
    val E = i0_2("")
    val F = i0_2("")
}
