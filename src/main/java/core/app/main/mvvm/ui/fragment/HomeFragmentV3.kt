package core.app.main.mvvm.ui.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.core.mvvm.common.widget.ToolbarController
import app.common.tools.util.ActivityNavigator
import com.common.core.base.BaseFragment
import com.telvetec.breas.R
import com.telvetec.breas.mvvm.view.activity.SearchActivityV3
import com.telvetec.breas.mvvm.view.fragment.HomeCategoryFragmentV3
import com.telvetec.breas.mvvm.view.fragment.HomeHotV1FragmentV3
import com.telvetec.breas.mvvm.view.fragment.HomeNewWorksFragmentV3
import com.telvetec.breas.mvvm.view.fragment.HomeRecommendV1FragmentV3
import com.telvetec.breas.mvvm.view.activity.MainActivityV3
import com.telvetec.breas.mvvm.view.activity.ScrollTintAction
import com.telvetec.breas.mvvm.view.activity.ToolbarControllerFactory
import core.lib.common.util.FragmentSwitcher

/**
 * The home tab (漫画): four feeds under a row of tabs, hot, recommend, new works and category. The
 * main screen reads [currentTab] and each feed's title-bar alpha to pick the status-bar style, and
 * hears [onTabChanged] when the feed changes.
 */
class HomeFragmentV3 : BaseFragment<TabPageBinding>() {
    override val bindingInflater = TabPageBinding.inflater("热门", "推荐", "新作", "分类")

    var currentTab = 0
        private set
    var firstTabAlpha = 0f
    var secondTabAlpha = 0f
    var thirdTabAlpha = 0f
    var fourthTabAlpha = 1f
    var onTabChanged: () -> Unit = {}

    /** 0 while the main screen shows the coupon float, 1 when it does not. */
    var couponFloatState = 1
        private set

    private val feeds: List<Fragment> by lazy {
        listOf(HomeHotV1FragmentV3(), HomeRecommendV1FragmentV3(), HomeNewWorksFragmentV3(), HomeCategoryFragmentV3())
    }
    private val switcher by lazy { FragmentSwitcher(childFragmentManager, feeds, binding.container.id) }

    override fun initView() {
        // A feed scrolled over half its banner tints the status bar and header; its alpha follows the tint.
        val main = requireActivity() as MainActivityV3
        val tint = ScrollTintAction(ToolbarControllerFactory() as ToolbarController, main)
        fun scrolled(alpha: (Float) -> Unit) = { total: Int, offset: Int -> tint(total, offset); alpha(if (main.isLightStatusBar) 1f else 0f) }
        (feeds[0] as HomeHotV1FragmentV3).scrollCallback = scrolled { firstTabAlpha = it }
        (feeds[1] as HomeRecommendV1FragmentV3).scrollCallback = scrolled { secondTabAlpha = it }
        (feeds[2] as HomeNewWorksFragmentV3).scrollListener = scrolled { thirdTabAlpha = it }
        // the search entry ends the row of tabs
        binding.row.addView(TextView(requireContext()).apply {
            id = R.id.home_search
            setText(R.string.home_search)
            textSize = 17f
            setPadding(32, 24, 32, 24)
            setOnClickListener { ActivityNavigator.startActivity(SearchActivityV3::class.java) }
        })
        selectTab(currentTab)
    }

    override fun initListeners() {
        binding.tabs.forEachIndexed { index, tab -> tab.setOnClickListener { selectTab(index) } }
    }

    fun selectTab(index: Int) {
        currentTab = index
        switcher.switchTo(index)
        // as a pager host does: the category feed loads the first time it is told it is visible
        feeds.forEachIndexed { i, feed -> if (feed.isAdded) feed.userVisibleHint = i == index }
        binding.tabs.forEachIndexed { i, tab -> tab.setTextColor(if (i == index) Color.BLACK else Color.GRAY) }
        onTabChanged()
    }

    fun setCouponFloatState(state: Int) {
        couponFloatState = state
    }

    override fun onClick(v: View?) {}
}
