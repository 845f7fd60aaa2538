/*
 * Forwards the search screen's two requests to a BrowseModel and returns each answer to the view:
 * the results or banners on success, and onError on failure.
 */
package app.module.comic.mvp.presenter

import app.module.comic.mvp.contract.ISearchPresenter
import app.module.comic.mvp.contract.ISearchView
import com.telvetec.breas.mvvm.model.BrowseModel
import com.telvetec.breas.mvvm.model.reply
import lib.tools.core.base.BaseViewModel

class SearchPresenter : BaseViewModel<ISearchView, BrowseModel>(), ISearchPresenter {
    override fun createModel() = BrowseModel()

    override fun search(keyword: String, page: Int, size: Int) {
        // With no model the call does nothing, and with no view the answer is dropped.
        model?.search(keyword, page, size, reply({ view?.onSearchResult(it) }, { view?.onError(it) }))
    }

    override fun track(position: String?) {
        model?.banners(position, reply({ view?.onBannerResult(it) }, { view?.onError(it) }))
    }
}
