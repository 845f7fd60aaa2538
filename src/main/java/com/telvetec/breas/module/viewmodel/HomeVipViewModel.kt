/*
 * The VIP page's view model: setViewState asks BrowseModel for a place's banners and setPanelState
 * for its recommend blocks. Each reply reaches the view's result callback or onError.
 */
package com.telvetec.breas.module.viewmodel

import com.shulin.tools.bean.Bean
import com.telvetec.breas.module.contract.HomeVipPresenter
import com.telvetec.breas.module.contract.HomeVipView
import com.telvetec.breas.mvvm.model.BrowseModel
import com.telvetec.breas.mvvm.model.reply
import com.telvetec.breas.mvvm.model.bean.BannerInfo
import com.telvetec.breas.mvvm.model.bean.Recommend
import lib.tools.core.base.BaseViewModel

/** The VIP page's view model. */
@Suppress("UNCHECKED_CAST")
class HomeVipViewModel : BaseViewModel<HomeVipView, BrowseModel>(), HomeVipPresenter {
    override fun createModel() = BrowseModel()

    override fun setViewState(position: Int) {
        // The place goes as a String here but as an Int to recommends. The cast only retypes the
        // reply to the nullable list the view takes, without checking it.
        model?.banners(position.toString(), reply({ view?.onBannerResult(it as Bean<List<BannerInfo>?>) }, { view?.onError(it) }))
    }

    override fun setPanelState(position: Int) {
        model?.recommends(position, reply({ view?.onRecommendResult(it as Bean<List<Recommend>?>) }, { view?.onError(it) }))
    }
}
