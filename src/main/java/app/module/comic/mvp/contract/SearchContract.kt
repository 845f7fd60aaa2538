package app.module.comic.mvp.contract

import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.bean.BannerInfo
import com.telvetec.breas.mvvm.model.bean.Page

/** The search screen as its presenter sees it. */
interface ISearchView {
    fun onSearchResult(bean: Bean<Page>)
    fun onBannerResult(bean: Bean<List<BannerInfo>>)
    fun onError(e: Throwable)
}

/** The search screen's requests: a page of results, the banners of a place (null: the hot words). */
interface ISearchPresenter {
    fun search(keyword: String, page: Int, size: Int)
    fun track(position: String?)
}
