// Stand-in for the payment SDK's custom primary button state.
package wd

/** A custom primary button state: label [a], [b] for the button's holder, and whether it is enabled [c]. */
class H0_2(val a: Wa.c_2, val b: Any?, val c: Boolean)
