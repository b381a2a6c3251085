// Stand-in for the payment SDK's dependency injection components.
package di

import inject.ValueProvider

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
