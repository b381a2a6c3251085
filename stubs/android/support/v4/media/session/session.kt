// Stand-in for a minified payment SDK view placed in the media session package: the manage screen.
package android.support.v4.media.session

import runtime.ComposerHandle
import sheet.SheetState

object a_2 {
    fun f(padding: Float, changed: Int, onClose: () -> Any?, composer: ComposerHandle, state: SheetState, enabled: Boolean, closeable: Boolean) =
        composer.view("ManageScreen", padding, onClose, state, enabled, closeable)
}
