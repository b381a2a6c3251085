// Stand-in for the Compose runtime: composable marker, state and effect scopes.
package androidx.compose.runtime

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.TYPE, AnnotationTarget.TYPE_PARAMETER, AnnotationTarget.PROPERTY_GETTER)
annotation class Composable

/** A value read by composables. */
interface State<out T> {
    val value: T
}

/** The scope a disposable effect starts in; the effect returns its dispose action. */
class DisposableEffectScope
