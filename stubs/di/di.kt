// Stand-in for the payment SDK's dependency injection.
package di

/** Gives an instance each time it is asked. */
fun interface InstanceProvider {
    fun get(): Any?
}
