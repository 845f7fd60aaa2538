package app.main.module.mvvm.contract

import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.bean.Page

/** The free list as its view model sees it. */
interface FreeView {
    fun onDataLoaded(bean: Bean<Page>)
    fun onError(e: Throwable)
}

/** The free list's request: a page of the free comics. */
interface FreeViewModel {
    fun fetchComics(page: Int, size: Int)
}
