package com.telvetec.breas.mvvm.contract

import android.view.View
import com.common.core.event.Event
import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.bean.AD
import com.telvetec.breas.mvvm.model.bean.Comic
import com.telvetec.breas.mvvm.model.bean.Page

/** The shelf list's clicks. */
interface ShelfClickListener : View.OnClickListener

/** The shelf list: a page of followed comics, the removal of some, the ads above it. */
interface ShelfView {
    fun onPageLoaded(bean: Bean<Page>)
    fun onDeleteResult(bean: Bean<String>)
    fun onAdsLoaded(bean: Bean<List<AD>>)
    fun onError(error: Throwable)
    fun onEvent(event: Event<Any>)
}

/** The comics the shelf suggests when it is empty. */
interface ShelfDataCallback {
    fun onLikeListLoaded(bean: Bean<List<Comic>>)
}

interface ShelfViewModel {
    fun loadPage(page: Int, size: Int)

    /** Unfollows the comics with these ids. */
    fun delete(ids: List<String>)
}

interface LikeViewModel {
    fun loadLikes()
}

/** Counts a visit of a screen by its number. */
interface StatisticsTracker {
    fun track(id: String)
}
