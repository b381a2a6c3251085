// Stand-in for the payment SDK's primary button view model and its state.
package Oc

import kotlinx.coroutines.flow.MutableStateFlow

/** The primary button's state: label [a], enabled [b], and the fields [c] to [f] updates carry along. */
data class s_2(val a: Wa.c_2?, val b: Boolean, val c: Any?, val d: Boolean, val e: Wa.c_2?, val f: Any?) {
    companion object {
        /** A copy of [v] where each set bit of [mask] keeps v's own field in that position. */
        fun a(v: s_2, a: Wa.c_2?, b: Boolean, c: Any?, d: Boolean, e: Wa.c_2?, f: Any?, mask: Int) = s_2(
            if (mask and 1 != 0) v.a else a,
            if (mask and 2 != 0) v.b else b,
            if (mask and 4 != 0) v.c else c,
            if (mask and 8 != 0) v.d else d,
            if (mask and 16 != 0) v.e else e,
            if (mask and 32 != 0) v.f else f,
        )
    }
}

/**
 * The primary button's view model: the payment's [a], the selection [b], the configuration [c], the holder [d] of a
 * custom state's value, the button state [e], and the custom state [g].
 */
class l_2(val a: Payment, val b: Selection, val c: Configuration, val d: Holder, val e: MutableStateFlow<s_2>) {
    var g: wd.H0_2? = null
}

/** The payment, with its intent [a_4]. */
class Payment(val a_4: Any?)

/** The selection, whose flow is held in b's a. */
class Selection(val b: Holder)

/** The configuration, with the custom button label [z]. */
class Configuration(val z: String?)

class Holder(var a: Any?)
