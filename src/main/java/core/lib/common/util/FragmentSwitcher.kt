package core.lib.common.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Shows one of [fragments] in the container at a time; each is added the first time it is shown. */
class FragmentSwitcher(private val manager: FragmentManager, private val fragments: List<Fragment>, private val containerId: Int) {
    var currentIndex = -1
        private set

    fun switchTo(index: Int) {
        val target = fragments.getOrNull(index) ?: return
        val transaction = manager.beginTransaction()
        fragments.getOrNull(currentIndex)?.let { if (it !== target) transaction.hide(it) }
        if (target.isAdded) transaction.show(target) else transaction.add(containerId, target)
        transaction.commitNowAllowingStateLoss()
        currentIndex = index
    }
}
