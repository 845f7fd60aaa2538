package com.telvetec.breas.module.contract

import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.bean.BannerInfo
import com.telvetec.breas.mvvm.model.bean.Recommend

/** The hot feed as its view model sees it. */
interface HomeHotView {
    fun onRecommendLoaded(bean: Bean<List<Recommend>>)
    fun onBannerLoaded(bean: Bean<List<BannerInfo>>)
    fun onError(e: Throwable)
}

/** The hot feed's requests: stop, then start (load the banners and recommends of a place). */
interface HomeHotPresenter {
    fun stop(position: Int)
    fun start(position: Int)
}

/** The recommend feed as its view model sees it. */
interface HomeRecommendView {
    fun onRecommendResult(bean: Bean<MutableList<Recommend>>)
    fun onBannerResult(bean: Bean<MutableList<BannerInfo>>)
    fun onError(e: Throwable)
}

/** The recommend feed's requests. */
interface HomeRecommendPresenter {
    fun requestBanners(position: Int)
    fun requestRecommends(position: Int)
}
