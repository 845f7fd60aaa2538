/*
 * View models for the hot and recommend feeds. Each builds a BrowseModel in createModel and asks
 * it for a place's banners and recommends. Each request is wrapped with reply, so the result
 * reaches the view's callback and any error reaches onError. The hot one sends both requests from
 * start; the recommend one has a separate request for each.
 */
package com.telvetec.breas.module.viewmodel

import com.shulin.tools.bean.Bean
import com.telvetec.breas.module.contract.HomeHotPresenter
import com.telvetec.breas.module.contract.HomeRecommendPresenter
import com.telvetec.breas.module.contract.HomeRecommendView
import com.telvetec.breas.module.contract.HomeHotView
import com.telvetec.breas.mvvm.model.BrowseModel
import com.telvetec.breas.mvvm.model.bean.BannerInfo
import com.telvetec.breas.mvvm.model.bean.Recommend
import com.telvetec.breas.mvvm.model.reply
import lib.tools.core.base.BaseViewModel

/** The hot feed's view model: start loads the place's banners and recommends. */
class HomeHotViewModel : BaseViewModel<HomeHotView, BrowseModel>(), HomeHotPresenter {
    override fun createModel() = BrowseModel()

    override fun stop(position: Int) {
    }

    override fun start(position: Int) {
        // banners takes the place as a String, recommends takes the Int itself.
        model?.banners(position.toString(), reply({ view?.onBannerLoaded(it) }, { view?.onError(it) }))
        model?.recommends(position, reply({ view?.onRecommendLoaded(it) }, { view?.onError(it) }))
    }
}

/** The recommend feed's view model. */
@Suppress("UNCHECKED_CAST")
class HomeRecommendViewModel : BaseViewModel<HomeRecommendView, BrowseModel>(), HomeRecommendPresenter {
    override fun createModel() = BrowseModel()

    override fun requestBanners(position: Int) {
        // The cast only retypes the generic list as mutable; the list is neither copied nor
        // checked.
        model?.banners(position.toString(), reply({ view?.onBannerResult(it as Bean<MutableList<BannerInfo>>) }, { view?.onError(it) }))
    }

    override fun requestRecommends(position: Int) {
        model?.recommends(position, reply({ view?.onRecommendResult(it as Bean<MutableList<Recommend>>) }, { view?.onError(it) }))
    }
}
