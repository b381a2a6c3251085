// Stand-in for Compose's text field key input and the parts it works with.
package N

import Y0.x_2
import android.view.KeyEvent

/**
 * A text field's key input: its layout [a], current value [c], whether it is editable [d], the selection state [f],
 * the offset mapping [g], the undo manager [h], the pending dead key [i], the key mapping [j] and [k], which
 * receives each new value.
 */
class s0_2(
    val a: Layout,
    var c: x_2,
    val d: Boolean,
    val f: SelectionState,
    val g: Any?,
    val h: Undo?,
    val i: DeadKey,
    val j: KeyMapping,
    val k: (x_2) -> Unit,
) {
    /** Applies edit [commands] to the current value and hands the result on through [k]. */
    fun a(commands: List<(x_2) -> x_2>) {
        // Commands run as plain functions on the held value in list order, where Compose applies
        // them through the field's edit processor.
        c = commands.fold(c) { value, command -> command(value) }
        k(c)
    }
}

/** The field's text layout; [d] gives the current one. */
class Layout(private val current: Any?) {
    fun d() = current
}

/** Where vertical moves keep the cursor: [a] is the remembered x, cleared by typing. */
class SelectionState {
    var a: Float? = null
}

/** [e] set makes the next edit start a new undo step. */
class Undo {
    var e = false
}

/** [a] holds a dead key's accent until the next key. */
class DeadKey {
    var a: Int? = null
}

/** Maps a key event to a command code, 0 for none. */
fun interface KeyMapping {
    fun a(event: KeyEvent): Int
}
