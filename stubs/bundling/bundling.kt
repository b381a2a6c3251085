// Stand-in for the host's bundle helpers.
package bundling

import android.os.Bundle

object Bundles {
    fun create() = Bundle()
}
