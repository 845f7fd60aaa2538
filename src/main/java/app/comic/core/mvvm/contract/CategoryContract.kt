package app.comic.core.mvvm.contract

import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.bean.Category
import com.telvetec.breas.mvvm.model.bean.Page

/** The category page as its view model sees it. */
interface ViewCallback {
    fun onCategoriesLoaded(bean: Bean<List<Category>>)
    fun onComicsLoaded(bean: Bean<Page>)
    fun onError(e: Throwable)
}

/** The category page's requests: reset (reload the categories), a filtered page of comics. */
interface ComicListPresenter {
    fun reset()
    fun loadComics(categoryId: Int, order: Int, status: Int, sort: Int, page: Int, size: Int)
}
