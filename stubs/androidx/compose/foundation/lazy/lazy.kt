// Stand-in for Compose's lazy lists.
package androidx.compose.foundation.lazy

import androidx.compose.runtime.Composable

/** A lazy list being built: each row is composed as it is added, and its key and what it shows are kept in order. */
class LazyListScope {
    val rows = mutableListOf<Pair<Any?, Any?>>()

    fun item(key: Any? = null, content: @Composable () -> Any?) {
        // Composed at once; Compose composes only rows scrolled into view.
        rows += key to content()
    }
}

fun <T> LazyListScope.items(items: List<T>, key: ((T) -> Any)? = null, itemContent: @Composable (T) -> Any?) {
    for (each in items) item(key?.invoke(each)) { itemContent(each) }
}
