// Stand-in for the payment SDK's text field controller and its field state.
package fd

/** A text field's state: its text [a], the controller's values it was built with, and [e]. */
data class m(val a: String, val b: Any?, val c: Any?, val d: Any?, val e: Int)

/** A text field's controller holding [f], [h] and the value [b] gives; [a] moves it to a new state. */
class b_2(val f: Any?, val h: Any?, private val c: Any?) {
    var state: m? = null
        private set

    fun b() = c

    fun a(state: m) {
        this.state = state
    }
}
