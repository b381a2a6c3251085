// Stand-in for Compose's platform services.
package androidx.compose.ui.platform

import ui.Modifier

/** Opens a URI, for example in the browser. */
fun interface UriHandler {
    fun openUri(uri: String)
}

object a_2 {
    /** [modifier] tagged with [tag] for UI tests. */
    fun a(modifier: Modifier, tag: String) = modifier.then("testTag", tag)
}
