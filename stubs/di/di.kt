// Stand-in for the payment SDK's dependency injection.
package di

import inject.ValueProvider

/** Gives an instance each time it is asked. */
fun interface InstanceProvider {
    fun get(): Any?
}

/** The sheet's configuration and the providers of its parts. */
class SheetComponent(
    val configuration: Configuration,
    val repositoryProvider: ValueProvider<*>,
    val confirmationFactoryProvider: ValueProvider<*>,
    val viewModelProvider: ValueProvider<*>,
    val rangeRepositoryFactoryProvider: ValueProvider<*>,
    val loggerProvider: ValueProvider<*>,
) {
    class Configuration(val mode: Any?, val displayName: String)
}
