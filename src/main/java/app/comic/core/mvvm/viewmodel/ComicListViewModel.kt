/*
 * Sends the category page's two requests to BrowseModel and passes each reply, through reply(...),
 * to the matching ViewCallback method or to onError. With no model the call is skipped, and with
 * no view the result is dropped.
 */
package app.comic.core.mvvm.viewmodel

import app.comic.core.mvvm.contract.ComicListPresenter
import app.comic.core.mvvm.contract.ViewCallback
import com.telvetec.breas.mvvm.model.BrowseModel
import com.telvetec.breas.mvvm.model.reply
import lib.tools.core.base.BaseViewModel

/** The category page's view model. */
class ComicListViewModel : BaseViewModel<ViewCallback, BrowseModel>(), ComicListPresenter {
    override fun createModel() = BrowseModel()

    override fun reset() {
        model?.categories(reply({ view?.onCategoriesLoaded(it) }, { view?.onError(it) }))
    }

    override fun loadComics(categoryId: Int, order: Int, status: Int, sort: Int, page: Int, size: Int) {
        model?.categoryComics(categoryId, order, status, sort, page, size, reply({ view?.onComicsLoaded(it) }, { view?.onError(it) }))
    }
}
