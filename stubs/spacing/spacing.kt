// Stand-in for the payment SDK's spacers.
package spacing

import runtime.ComposerHandle

object Spacers {
    fun bottomSpacer(height: Float, composer: ComposerHandle, changed: Int, defaults: Int) = composer.view("BottomSpacer", height)
}
