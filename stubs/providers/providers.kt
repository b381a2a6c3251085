// Stand-in for the payment SDK's context provider.
package providers

/** Holds a context, handed on as [value]. */
class ContextRef(val value: Any)
