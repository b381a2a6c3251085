// Stand-in for AndroidX's view tree walking.
package viewtree

import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView

/** Visits every fragment container in [group]'s tree, [group] included, parents before children. */
fun forEachFragmentContainer(group: ViewGroup, action: (FragmentContainerView) -> Unit) {
    if (group is FragmentContainerView) action(group)
    for (i in 0 until group.childCount) (group.getChildAt(i) as? ViewGroup)?.let { forEachFragmentContainer(it, action) }
}
