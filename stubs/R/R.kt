// Stand-in for Compose's prepared selection: the edit buffer a key command works on.
package R

/** A command's view of [value]: its text [g], and its selection [f], which commands move. */
class J_2(value: Y0.x_2, offsetMapping: Any?, layout: Any?, state: N.SelectionState) {
    val g = value.a
    var f = value.b
}
