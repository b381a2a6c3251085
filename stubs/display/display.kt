// Stand-in for the browser library's trusted web activity display mode.
package display

import android.os.Bundle

interface DisplayModeProvider {
    /** The display mode as a bundle, as it is handed to the browser. */
    fun buildDisplayModeBundle(): Bundle
}
