// Stand-in for the payment SDK's sign-up footer view.
package footer

import runtime.ComposerHandle
import ui.Modifier

object FooterViews {
    fun Footer(kind: Int, changed: Int, composer: ComposerHandle, modifier: Modifier, first: Boolean, second: Boolean) =
        composer.view("Footer", kind, modifier, first, second)
}
