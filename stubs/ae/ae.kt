// Stand-in for the payment SDK's string and value handlers and its launch tracker.
package ae

import kotlinx.coroutines.flow.MutableStateFlow

fun interface a0_2 {
    fun a(value: String)
}

fun interface p0_2 {
    fun w(value: String)
}

class m1_2

fun interface l1_2 {
    fun r(value: m1_2)
}

/** Tracks a value in [c]; [b] tells whether it has been set at least once. */
class s_2(val c: MutableStateFlow<Boolean>) {
    var b = false
}
