// Stand-in for the payment SDK's field views.
package fields

import focusing.FocusHandle
import lambdas.ComposableLambda
import runtime.ComposerHandle
import textfields.TextInputController
import ui.Modifier

object FieldViews {
    fun textField(
        controller: TextInputController,
        modifier: Modifier?,
        label: ComposableLambda?,
        focused: Boolean,
        empty: Boolean,
        focus: FocusHandle?,
        type: Int,
        composer: ComposerHandle,
        changed: Int,
        defaults: Int,
    ) = composer.view("TextField", controller, modifier, label, focused, empty, focus, type)

    fun loadingPlaceholder(modifier: Modifier?, composer: ComposerHandle, changed: Int, defaults: Int) =
        composer.view("LoadingPlaceholder", modifier)
}
