// Stand-in for AndroidX activity's result contracts.
package androidx.activity.result.contract

/** A contract: an activity started with an input of type I that ends with a result of type O. */
abstract class ActivityResultContract<I, O>
