/*
 * Gives each card kind of the recommend feed its own class, a thin subclass over HomeCard,
 * HomeBannerCard or HomeClickCard that passes its arguments straight through. BannerCardItem also
 * exposes the banner card's view, play and pause under the names this feed uses.
 */
package com.telvetec.breas.module.ui.holder.home

import android.app.Activity
import android.view.View
import com.telvetec.breas.mvvm.model.bean.BannerInfo
import com.telvetec.breas.mvvm.model.bean.Recommend
import com.telvetec.breas.mvvm.view.adapter.homeviewholder.HomeBannerCard
import com.telvetec.breas.mvvm.view.adapter.homeviewholder.HomeCard
import com.telvetec.breas.mvvm.view.adapter.homeviewholder.HomeClickCard

/** The recommend feed's cards. */
class BannerCardItem(activity: Activity, list: List<BannerInfo>?) : HomeBannerCard(activity, list) {
    /**
     * A property over the base card's bannerView, so setting it replaces the one stored view.
     */
    var bbvContainer: View?
        get() = bannerView
        set(value) { bannerView = value }

    fun startPlay() = play()
    fun stopPlay() = pause()
}
class HotClickItem(name: String) : HomeClickCard(name)
class BottomTipsItem(text: String, type: Int) : HomeCard(text, null, type)
class RecommendStyle1Item(recommend: Recommend?) : HomeCard(recommend)
class RecommendStyle2Item(recommend: Recommend?) : HomeCard(recommend)
class RecommendStyle3Item(recommend: Recommend?) : HomeCard(recommend)
class RecommendStyle4Item(recommend: Recommend?) : HomeCard(recommend)
class RecommendStyle5Item(recommend: Recommend?) : HomeCard(recommend)
class RecommendStyle7Item(recommend: Recommend?) : HomeCard(recommend)
