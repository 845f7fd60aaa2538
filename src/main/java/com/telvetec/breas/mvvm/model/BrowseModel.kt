/*
 * Wraps each browsing request in one function. The function names the server path, builds the
 * params map and picks the reply type, then leaves the threading and parsing to Api.post. Every
 * function returns as soon as the request is queued. Its answer arrives later on the main thread
 * through the Callback.
 */
package com.telvetec.breas.mvvm.model

import com.google.gson.reflect.TypeToken
import com.telvetec.breas.mvvm.model.bean.BannerInfo
import com.telvetec.breas.mvvm.model.bean.Category
import com.telvetec.breas.mvvm.model.bean.LeaderboardBean
import com.telvetec.breas.mvvm.model.bean.Page
import com.telvetec.breas.mvvm.model.bean.Recommend

/** The server calls of the browsing screens: search, banners, recommends, rankings, categories, free and VIP lists. */
class BrowseModel {
    /**
     * Page is not generic, so its class is enough as the reply type. The list replies below need
     * an anonymous TypeToken to keep their element type past erasure. page and size go to the
     * server unchecked.
     */
    fun search(keyword: String, page: Int, size: Int, callback: Api.Callback<Page>) =
        Api.post("search/list", mapOf("keyword" to keyword, "page" to page, "size" to size), Page::class.java, callback)

    /** The banners of a place (3 search hot words, 6 "you may like", 4 VIP page; null the hot words). */
    fun banners(position: String?, callback: Api.Callback<List<BannerInfo>>) =
        Api.post("banner/list", if (position == null) emptyMap() else mapOf("position" to position),
            object : TypeToken<List<BannerInfo>>() {}.type, callback)

    fun recommends(position: Int, callback: Api.Callback<List<Recommend>>) =
        Api.post("recommend/blocks", mapOf("position" to position), object : TypeToken<List<Recommend>>() {}.type, callback)

    /**
     * Sends the block id as a string, unlike the int position of recommends. The reply uses the
     * same BannerInfo type as banners and rank details.
     */
    fun recommendList(id: String, page: Int, size: Int, callback: Api.Callback<List<BannerInfo>>) =
        Api.post("recommend/list", mapOf("id" to id, "page" to page, "size" to size), object : TypeToken<List<BannerInfo>>() {}.type, callback)

    /**
     * An empty map still posts a JSON body of {}.
     */
    fun rankTitles(callback: Api.Callback<List<LeaderboardBean>>) =
        Api.post("rank/titles", emptyMap<String, Any>(), object : TypeToken<List<LeaderboardBean>>() {}.type, callback)

    fun rankDetail(typeId: String, callback: Api.Callback<List<BannerInfo>>) =
        Api.post("rank/detail", mapOf("typeId" to typeId), object : TypeToken<List<BannerInfo>>() {}.type, callback)

    fun categories(callback: Api.Callback<List<Category>>) =
        Api.post("category/list", emptyMap<String, Any>(), object : TypeToken<List<Category>>() {}.type, callback)

    /**
     * All six ints go to the server as given; nothing here checks their range.
     */
    fun categoryComics(categoryId: Int, order: Int, status: Int, sort: Int, page: Int, size: Int, callback: Api.Callback<Page>) =
        Api.post("category/comics", mapOf("categoryId" to categoryId, "order" to order, "status" to status, "sort" to sort, "page" to page, "size" to size),
            Page::class.java, callback)

    fun free(page: Int, size: Int, callback: Api.Callback<Page>) =
        Api.post("comic/free", mapOf("page" to page, "size" to size), Page::class.java, callback)
}

/** An Api callback from two functions: the reply and the failure. */
fun <T> reply(onResult: (com.shulin.tools.bean.Bean<T>) -> Unit, onError: (Throwable) -> Unit): Api.Callback<T> = object : Api.Callback<T> {
    override fun onResult(bean: com.shulin.tools.bean.Bean<T>) = onResult(bean)
    override fun onError(e: Throwable) = onError(e)
}
