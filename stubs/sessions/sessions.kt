// Stand-in for the payment SDK's embedded element sessions.
package sessions

import elements.ElementOutcome

class SessionCloser(private val session: AutoCloseable) {
    fun close() = session.close()
}

fun interface SessionCallback {
    fun onResult(outcome: ElementOutcome)
}

class SessionHandle(val callback: SessionCallback)
