package lib.app.comic.mvvm.contract

import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.bean.BannerInfo

/** The recommend list screen as its view model sees it. */
interface ComicListView {
    fun onBannerListLoaded(bean: Bean<List<BannerInfo>>)
    fun onError(e: Throwable)
}

/** The recommend list's request: a page of one recommend's books. */
interface IComicListViewModel {
    fun loadComics(id: String, page: Int, size: Int)
}
