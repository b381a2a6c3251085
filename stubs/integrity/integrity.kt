// Stand-in for the payment SDK's integrity checks.
package integrity

import android.content.Context

/** The host an integrity provider runs in: its context. */
class IntegrityHost(val context: Context)

class IntegrityProvider(val host: IntegrityHost)
