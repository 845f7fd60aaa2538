/*
 * Fetches a page of free comics through a BrowseModel and hands the reply or error to the view.
 */
package app.main.module.mvvm.viewmodel

import app.main.module.mvvm.contract.FreeViewModel
import app.main.module.mvvm.contract.FreeView
import com.telvetec.breas.mvvm.model.BrowseModel
import com.telvetec.breas.mvvm.model.reply
import lib.tools.core.base.BaseViewModel

/** The free list's view model. */
class HomeFreeViewModel : BaseViewModel<FreeView, BrowseModel>(), FreeViewModel {
    override fun createModel() = BrowseModel()

    /**
     * A null model skips the request, and a null view drops the reply.
     */
    override fun fetchComics(page: Int, size: Int) {
        model?.free(page, size, reply({ view?.onDataLoaded(it) }, { view?.onError(it) }))
    }
}
