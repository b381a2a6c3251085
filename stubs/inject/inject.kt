// Stand-in for the dependency injection provider interface.
package inject

fun interface ValueProvider<T> {
    fun get(): T
}
