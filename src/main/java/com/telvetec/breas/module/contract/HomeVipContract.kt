package com.telvetec.breas.module.contract

import com.common.core.event.Event
import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.bean.BannerInfo
import com.telvetec.breas.mvvm.model.bean.Recommend

/** The VIP page as its view model sees it. */
interface HomeVipView {
    fun onBannerResult(bean: Bean<List<BannerInfo>?>)
    fun onRecommendResult(bean: Bean<List<Recommend>?>)
    fun onError(e: Throwable)
    fun onEvent(event: Event<Any>)
}

/** The VIP page's requests: the banners of a place, the recommend blocks of a place. */
interface HomeVipPresenter {
    fun setViewState(position: Int)
    fun setPanelState(position: Int)
}
