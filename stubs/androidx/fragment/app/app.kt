// Stand-in for AndroidX fragments: fragments, their managers and containers.
package androidx.fragment.app

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout

/** Keeps the fragments shown, by the id of the container that shows each. */
class FragmentManager {
    val fragments = HashMap<Int, Fragment>()
}

open class Fragment {
    val childFragmentManager = FragmentManager()
}

open class FragmentActivity : Activity() {
    val supportFragmentManager = FragmentManager()
}

/** A view that hosts a fragment. */
class FragmentContainerView(context: Context) : FrameLayout(context)
