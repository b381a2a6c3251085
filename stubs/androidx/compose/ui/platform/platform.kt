// Stand-in for Compose UI's test tag modifier.
package androidx.compose.ui.platform

import ui.Modifier

object a_2 {
    /** [modifier] tagged with [tag] for UI tests. */
    fun a(modifier: Modifier, tag: String) = modifier.then("testTag", tag)
}
