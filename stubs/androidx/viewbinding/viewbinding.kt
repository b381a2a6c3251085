// Stand-in for AndroidX view binding.
package androidx.viewbinding

import android.view.View

interface ViewBinding {
    val root: View
}
