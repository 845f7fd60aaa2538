/*
 * Gives each card kind of the hot feed its own class, a thin subclass that passes its arguments
 * straight to HomeCard, HomeBannerCard or HomeClickCard. BannerCardItem also exposes the banner
 * card's view, play and pause under the names the hot feed calls.
 */
package com.telvetec.breas.module.common.holder.home

import android.app.Activity
import android.view.View
import com.telvetec.breas.mvvm.model.bean.BannerInfo
import com.telvetec.breas.mvvm.model.bean.Recommend
import com.telvetec.breas.mvvm.view.adapter.homeviewholder.HomeBannerCard
import com.telvetec.breas.mvvm.view.adapter.homeviewholder.HomeCard
import com.telvetec.breas.mvvm.view.adapter.homeviewholder.HomeClickCard

/** The hot feed's cards. */
class BannerCardItem(activity: Activity, list: List<BannerInfo>?) : HomeBannerCard(activity, list) {
    /**
     * Reads and writes the base card's bannerView, so both names share one stored value.
     */
    var layout: View?
        get() = bannerView
        set(value) { bannerView = value }

    fun startAutoScroll() = play()
    fun stopAutoScroll() = pause()
}
class HotClickItem(name: String) : HomeClickCard(name)
class SingleCardItem(recommend: Recommend?) : HomeCard(recommend)
class DoubleCardItem(recommend: Recommend?) : HomeCard(recommend)
class TripleCardItem(recommend: Recommend?) : HomeCard(recommend)
class ListCardItem(recommend: Recommend?) : HomeCard(recommend)
class TagCardItem(recommend: Recommend?) : HomeCard(recommend)
class SlideCardItem(recommend: Recommend?) : HomeCard(recommend)
class TitleItem(text: String, type: Int) : HomeCard(text, null, type)
