package lib.app.comic.mvvm.viewmodel

import com.telvetec.breas.mvvm.model.BrowseModel
import com.telvetec.breas.mvvm.model.reply
import lib.app.comic.mvvm.contract.ActivitySafeCancelBinding
import lib.app.comic.mvvm.contract.ServiceViewModelFactoryTarget
import lib.tools.core.base.BaseViewModel

class ComicListViewModel : BaseViewModel<ActivitySafeCancelBinding, BrowseModel>(), ServiceViewModelFactoryTarget {
    override fun createModel() = BrowseModel()

    override fun loadComics(id: String, page: Int, size: Int) {
        model?.recommendList(id, page, size, reply({ view?.onBannerListLoaded(it) }, { view?.onError(it) }))
    }
}
