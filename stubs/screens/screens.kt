// Stand-in for the payment SDK's screen states.
package screens

object ScreenState {
    val INSTANCE get() = this
}
