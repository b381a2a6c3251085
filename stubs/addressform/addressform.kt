// Stand-in for the payment SDK's address form views.
package addressform

import runtime.ComposerHandle

object AddressFormViews {
    fun ActionButtons(saveEnabled: Boolean, loadEnabled: Boolean, titleRes: Int, onSave: () -> Any?, onLoad: () -> Any?, composer: ComposerHandle, changed: Int) =
        composer.view("ActionButtons", saveEnabled, loadEnabled, titleRes, onSave, onLoad)
}
