// Stand-in for the payment SDK's theme, read from the composition's locals.
package theme

import runtime.ComposerHandle

class AppTheme(val otpStyle: Any?)

object ThemeAccess {
    /** The theme the composition provides under [ThemeAccess]. */
    fun current(composer: ComposerHandle) = composer.currentLocalMap()[ThemeAccess] as AppTheme
}
