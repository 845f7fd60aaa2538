/*
 * Asks the browse model for one page of a recommend's books, then hands the result or the error
 * back to the screen.
 */
package lib.app.comic.mvvm.viewmodel

import com.telvetec.breas.mvvm.model.BrowseModel
import com.telvetec.breas.mvvm.model.reply
import lib.app.comic.mvvm.contract.ComicListView
import lib.app.comic.mvvm.contract.IComicListViewModel
import lib.tools.core.base.BaseViewModel

class ComicListViewModel : BaseViewModel<ComicListView, BrowseModel>(), IComicListViewModel {
    override fun createModel() = BrowseModel()

    override fun loadComics(id: String, page: Int, size: Int) {
        // Both model and view are read with ?., so a call made before they are set does nothing,
        // and so does a reply that arrives once the view is null.
        model?.recommendList(id, page, size, reply({ view?.onBannerListLoaded(it) }, { view?.onError(it) }))
    }
}
