// Stand-in for the payment SDK's form views.
package forms

import runtime.ComposerHandle
import ui.Modifier

object FormViews {
    fun FormContent(id: String, spec: Any?, enabled: Boolean, onChange: (Any?) -> Any?, extras: Any?, modifier: Modifier?, composer: ComposerHandle, changed: Int, defaults: Int) =
        composer.view("FormContent", id, spec, enabled, onChange, extras, modifier)
}
