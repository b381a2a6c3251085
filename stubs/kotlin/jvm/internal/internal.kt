// Stand-in for the Kotlin runtime's minified function reference base.
package kotlin.jvm.internal

/** A function reference bound to a receiver; its constructor takes the flags and owner ahead of the rest. */
open class j_2(arity: Int, flags: Int, owner: Class<*>?, receiver: Any?, name: String?, signature: String?) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags)
