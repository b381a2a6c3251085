// Stand-in for Compose's animation: animated size and animated visibility.
package androidx.compose.animation

import lambdas.ComposableLambda
import runtime.ComposerHandle
import ui.Modifier

object a_2 {
    /** Shows [content] animated in while [visible]; enter, exit and label keep their defaults when null. */
    fun d(visible: Boolean, modifier: Modifier, enter: Any?, exit: Any?, label: String?, content: ComposableLambda, composer: ComposerHandle, changed: Int, defaults: Int) =
        composer.view("AnimatedVisibility", visible, modifier, enter, exit, label, content)
}

object b_2 {
    /** [modifier] that animates its size changes with [spec]. */
    fun a(modifier: Modifier, spec: Any?, defaults: Int) = modifier.then("animateContentSize", spec)
}
