// Stand-in for the share plugin of a cross-platform host.
package share

import android.app.Activity
import android.content.Context

/** A plugin running in [context], and in [activity] while one is attached. */
class SharePlugin(val context: Context) {
    var activity: Activity? = null
}
