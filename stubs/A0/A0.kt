// Stand-in for Compose's key input: a key event and its type.
package A0

import android.view.KeyEvent

class c_2(val a: KeyEvent)

object d_2 {
    /** The event's type: 2 for a key down, 1 for a key up, 0 for any other action. */
    fun P(event: KeyEvent) = when (event.action) {
        KeyEvent.ACTION_DOWN -> 2
        KeyEvent.ACTION_UP -> 1
        else -> 0
    }
}
