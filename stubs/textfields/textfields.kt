// Stand-in for the payment SDK's text field controllers and views.
package textfields

import lambdas.ComposableLambda
import runtime.ComposerHandle
import ui.Modifier

class FieldController

class OtpElement

class TextInputController(val text: String)

object TextFieldViews {
    fun InputField(
        controller: FieldController,
        enabled: Boolean,
        type: Int,
        modifier: Modifier,
        label: Any?,
        imeAction: Int,
        minLines: Int,
        trailing: Any?,
        showOptional: Boolean,
        readOnly: Boolean,
        composer: ComposerHandle,
        changed: Int,
        defaults: Int,
    ) = composer.view("InputField", controller, enabled, type, modifier, label, imeAction, minLines, trailing, showOptional, readOnly)

    fun SectionField(modifier: Modifier, controller: FieldController, hidden: Boolean, content: ComposableLambda, composer: ComposerHandle, changed: Int, defaults: Int) =
        composer.view("SectionField", modifier, controller, hidden, content)
}
