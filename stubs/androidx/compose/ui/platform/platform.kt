// Stand-in for Compose's platform services.
package androidx.compose.ui.platform

/** Opens a URI, for example in the browser. */
fun interface UriHandler {
    fun openUri(uri: String)
}
