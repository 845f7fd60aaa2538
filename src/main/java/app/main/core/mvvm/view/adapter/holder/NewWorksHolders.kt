/*
 * Declares the card types of the new-works feed, each a thin subclass of a shared home card class.
 */
package app.main.core.mvvm.view.adapter.holder

import android.app.Activity
import com.telvetec.breas.mvvm.model.bean.BannerInfo
import com.telvetec.breas.mvvm.model.bean.Recommend
import com.telvetec.breas.mvvm.view.adapter.homeviewholder.HomeBannerCard
import com.telvetec.breas.mvvm.view.adapter.homeviewholder.HomeCard
import com.telvetec.breas.mvvm.view.adapter.homeviewholder.HomeClickCard

/** The new-works feed's cards. */
class BannerCardItem(activity: Activity, list: List<BannerInfo>?) : HomeBannerCard(activity, list) {
    /**
     * Reads and writes the inherited bannerList, so setting banners replaces the list the card was
     * built with.
     */
    var banners: List<BannerInfo>?
        get() = bannerList
        set(value) { bannerList = value }
}
/**
 * Passes its name to HomeClickCard and adds nothing of its own.
 */
class HotClickItem(name: String) : HomeClickCard(name)
/** The "more" footer under the new works: it leads to the whole list of the [block] above it. */
class MoreFooterItem(text: String, type: Int, override val block: Recommend? = null) : HomeCard(text, null, type)
/**
 * Styles 1 to 5 and 7 each pass their Recommend, which may be null, straight to HomeCard. Only the
 * class differs among them.
 */
class RecommendStyle1Item(recommend: Recommend?) : HomeCard(recommend)
class RecommendStyle2Item(recommend: Recommend?) : HomeCard(recommend)
class RecommendStyle3Item(recommend: Recommend?) : HomeCard(recommend)
class RecommendStyle4Item(recommend: Recommend?) : HomeCard(recommend)
class RecommendStyle5Item(recommend: Recommend?) : HomeCard(recommend)
class RecommendStyle7Item(recommend: Recommend?) : HomeCard(recommend)
