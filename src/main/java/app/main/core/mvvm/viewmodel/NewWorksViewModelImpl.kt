/*
 * Fetches the new-works banners and recommends through a BrowseModel and hands each reply or error
 * to the view.
 */
package app.main.core.mvvm.viewmodel

import app.main.core.mvvm.contract.NewWorksViewModel
import app.main.core.mvvm.contract.NewWorksView
import com.telvetec.breas.mvvm.model.BrowseModel
import com.telvetec.breas.mvvm.model.reply
import lib.tools.core.base.BaseViewModel

/** The new-works feed's view model. */
class NewWorksViewModelImpl : BaseViewModel<NewWorksView, BrowseModel>(), NewWorksViewModel {
    override fun createModel() = BrowseModel()

    /**
     * The position reaches banners as its decimal string, so 3 becomes "3". A null model skips the
     * request, and a null view drops the reply.
     */
    override fun requestPage(position: Int) {
        model?.banners(position.toString(), reply({ view?.onBannerLoaded(it) }, { view?.onError(it) }))
    }

    override fun requestCount(position: Int) {
        model?.recommends(position, reply({ view?.onRecommendLoaded(it) }, { view?.onError(it) }))
    }
}
