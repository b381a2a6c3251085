// Stand-in for the payment SDK's session: two values that are set once the session is known.
package session

class SessionDeferred(@Volatile var first: Any? = null, @Volatile var second: Any? = null)
