// Stand-in for the payment SDK's screen views.
package screens

import host.HostActivity
import routing.RouteController
import runtime.ComposerHandle
import screenmodel.ScreenModel

object ScreenContent {
    fun Render(model: ScreenModel, routes: RouteController, host: HostActivity, composer: ComposerHandle, changed: Int) =
        composer.view("ScreenContent", model, routes, host)
}
