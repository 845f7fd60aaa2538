/*
 * Holds the shelf's server calls in ShelfModel and three view models built on it. The shelf and
 * suggestions view models hand each reply Bean to the view unchanged and leave the view to check
 * its code. The statistics view model has no model and only logs page visits.
 */
package com.telvetec.breas.mvvm.viewmodel

import com.google.gson.reflect.TypeToken
import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.contract.LikeViewModel
import com.telvetec.breas.mvvm.contract.ShelfDataCallback
import com.telvetec.breas.mvvm.contract.ShelfView
import com.telvetec.breas.mvvm.contract.ShelfViewModel
import com.telvetec.breas.mvvm.contract.StatisticsTracker
import com.telvetec.breas.mvvm.model.Api
import com.telvetec.breas.mvvm.model.bean.Comic
import com.telvetec.breas.mvvm.model.bean.Page
import lib.tools.core.base.BaseViewModel

/** The shelf's server calls: the followed comics page by page, unfollowing, suggestions. */
class ShelfModel {
    fun page(page: Int, size: Int, callback: Api.Callback<Page>) =
        Api.post("shelf/list", mapOf("page" to page, "size" to size), Page::class.java, callback)

    fun unfollow(ids: List<String>, callback: Api.Callback<String>) =
        Api.post("shelf/delete", mapOf("ids" to ids), String::class.java, callback)

    /**
     * The TypeToken keeps the list's element type, so the reply is read as a list of Comic.
     */
    fun likes(callback: Api.Callback<List<Comic>>) =
        Api.post("comic/likes", mapOf("id" to ""), object : TypeToken<List<Comic>>() {}.type, callback)
}

/** The shelf list's view model. */
class ShelfViewModelImpl : BaseViewModel<ShelfView, ShelfModel>(), ShelfViewModel {
    override fun createModel() = ShelfModel()

    override fun loadPage(page: Int, size: Int) {
        model?.page(page, size, object : Api.Callback<Page> {
            override fun onResult(bean: Bean<Page>) {
                // Non-200 replies arrive here as well as successes.
                view?.onPageLoaded(bean)
            }

            override fun onError(e: Throwable) {
                view?.onError(e)
            }
        })
    }

    override fun delete(ids: List<String>) {
        model?.unfollow(ids, object : Api.Callback<String> {
            override fun onResult(bean: Bean<String>) {
                view?.onDeleteResult(bean)
            }

            override fun onError(e: Throwable) {
                view?.onError(e)
            }
        })
    }
}

/** The suggestions shown on an empty shelf. */
class ComicLikeViewModel : BaseViewModel<ShelfDataCallback, ShelfModel>(), LikeViewModel {
    override fun createModel() = ShelfModel()

    override fun loadLikes() {
        model?.likes(object : Api.Callback<List<Comic>> {
            override fun onResult(bean: Bean<List<Comic>>) {
                view?.onLikeListLoaded(bean)
            }

            // Failures are dropped, so the view hears nothing when suggestions fail to load.
            override fun onError(e: Throwable) {}
        })
    }
}

/** Screen visits go to the analytics log (AppLog). */
class StatisticsViewModel : BaseViewModel<Any, Unit>(), StatisticsTracker {
    /**
     * No model is needed, because track talks to the log directly.
     */
    override fun createModel() = Unit

    override fun track(id: String) {
        // Unlike the helpers in VipReports, this event gets no common parameters added.
        com.bytedance.applog.AppLog.onEventV3("pageView", org.json.JSONObject().put("page", id))
    }
}
