// Stand-in for Compose's composable lambda helpers.
package lambdas

import runtime.ComposerHandle

/** Composable content run with a scope, the composer and the changed flags. */
typealias ComposableContent = (Any?, Any?, Any?) -> Any?

/** A composable lambda kept by the composer under [key]; [block] is the latest content given. */
class ComposableLambda(val key: Int) {
    var block: Any? = null
}

object ComposableLambdas {
    /** The lambda remembered in its own group [key], updated to [block]. */
    fun composableLambda(key: Int, composer: ComposerHandle, block: Any): ComposableLambda {
        composer.startReplaceableGroup(key)
        return rememberComposableLambda(key, composer, block).also { composer.endGroup(false) }
    }

    /** The lambda remembered at the composer's current slot, updated to [block]. */
    fun rememberComposableLambda(key: Int, composer: ComposerHandle, block: Any): ComposableLambda {
        val lambda = composer.rememberedValue() as? ComposableLambda ?: ComposableLambda(key).also(composer::updateRememberedValue)
        // Compose's ComposableLambdaImpl.update also invalidates the scopes that ran a changed
        // block, so they recompose; this stub only stores the block.
        lambda.block = block
        return lambda
    }
}
