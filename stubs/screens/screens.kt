// Stand-in for the payment SDK's screens: their states and content.
package screens

import host.HostActivity
import routing.RouteController
import runtime.ComposerHandle
import screenmodel.ScreenModel

object ScreenState {
    val INSTANCE get() = this
}

object ScreenContent {
    fun Render(model: ScreenModel, routes: RouteController, host: HostActivity, composer: ComposerHandle, changed: Int) =
        composer.view("ScreenContent", model, routes, host)
}
