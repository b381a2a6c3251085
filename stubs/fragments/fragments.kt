// Stand-in for AndroidX view binding's fragment release.
package fragments

import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager

/** Removes from [manager] the fragment a visited container shows; with no manager, nothing; [kind] picks the action. */
class FragmentContainerAction(private val manager: FragmentManager?, val kind: Int) : (FragmentContainerView) -> Unit {
    override fun invoke(container: FragmentContainerView) {
        manager?.fragments?.remove(container.id)
    }
}
