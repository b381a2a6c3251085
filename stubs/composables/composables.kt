// Stand-in for Compose's composable lambdas, invoked with or without a leading argument.
package composables

/** A composable lambda: runs [block] with the arguments it is invoked with. */
@Suppress("UNCHECKED_CAST")
class ContentLambda(private val block: Function<Any?>) {
    fun invoke(composer: Any?, changed: Any?) = (block as (Any?, Any?) -> Any?)(composer, changed)

    fun invoke(arg: Any?, composer: Any?, changed: Any?) = (block as (Any?, Any?, Any?) -> Any?)(arg, composer, changed)
}
