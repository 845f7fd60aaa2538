/*
 * Serves a fixed list of fragments to a pager; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the
 * page on screen reaches the resumed state.
 */
package app.base.common.mvvm

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** Pages of fragments, with optional titles for the tabs. */
class MessageFragmentPagerAdapter(fm: FragmentManager, private val titles: List<String>?, private val fragments: List<Fragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount() = fragments.size

    override fun getItem(position: Int) = fragments[position]

    /**
     * A null titles list, or a position past its end, gives a null title rather than an exception.
     */
    override fun getPageTitle(position: Int): CharSequence? = titles?.getOrNull(position)
}
