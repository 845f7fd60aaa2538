/*
 * Forwards the leaderboard's requests to BrowseModel and wraps the view's handlers with reply.
 * Results reach onTitleLoaded or onDetailLoaded, and failures reach onError.
 */
package core.module.main.mvvm.viewmodel

import com.telvetec.breas.mvvm.model.BrowseModel
import com.telvetec.breas.mvvm.model.reply
import core.module.main.mvvm.contract.LeaderboardViewModel
import core.module.main.mvvm.contract.LeaderboardView
import lib.tools.core.base.BaseViewModel

/** The leaderboard's view model. */
class LeaderboardViewModelImpl : BaseViewModel<LeaderboardView, BrowseModel>(), LeaderboardViewModel {
    override fun createModel() = BrowseModel()

    override fun requestTitles() {
        model?.rankTitles(reply({ view?.onTitleLoaded(it) }, { view?.onError(it) }))
    }

    override fun requestDetail(typeId: String) {
        // typeId is handed back with the result so the view knows which board the ranking belongs
        // to.
        model?.rankDetail(typeId, reply({ view?.onDetailLoaded(it, typeId) }, { view?.onError(it) }))
    }
}
