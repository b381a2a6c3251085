// Stand-in for the payment SDK's session: two values that are set once the session is known.
package session

class SessionDeferred(var first: Any? = null, var second: Any? = null)
