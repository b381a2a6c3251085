// Stand-in for the coroutine library's state flow implementation.
package bf

import kotlinx.coroutines.flow.MutableStateFlow

/** A value flow: [value] reads it, [setValue] writes it, [g] compares and sets, [i] updates it. */
class i0_2<T>(initial: T) {
    private val flow = MutableStateFlow(initial)

    val value: T get() = flow.value

    fun setValue(value: T) {
        flow.value = value
    }

    fun g(expect: T, update: T) = flow.compareAndSet(expect, update)

    /** Sets [update] when [expect] is null; otherwise only while the value still equals [expect]. */
    fun i(expect: T?, update: T): Boolean {
        if (expect != null) return g(expect, update)
        setValue(update)
        return true
    }
}
