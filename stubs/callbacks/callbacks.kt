// Stand-in for the payment SDK's session value callbacks.
package callbacks

import session.SessionDeferred

/** Reads the session's value at [index] (0: first, else second) each time it is invoked. */
data class SessionValueGetter(val session: SessionDeferred, val index: Int) : () -> Any? {
    override fun invoke() = if (index == 0) session.first else session.second
}
