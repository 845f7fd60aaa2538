/*
 * Turns each comic-screen request into one Api.post call with a path, a map of form parameters,
 * the type the answer's data is parsed into, and the caller's callback. finishTask alone wraps the
 * callback to reshape the answer before passing it on.
 */
package base.app.core.mvvm.model

import com.google.gson.reflect.TypeToken
import com.telvetec.breas.mvvm.model.Api
import com.telvetec.breas.mvvm.model.bean.ChapterDetails
import com.telvetec.breas.mvvm.model.bean.Comic
import com.telvetec.breas.mvvm.model.bean.FinishTaskBean
import com.telvetec.breas.mvvm.model.bean.comment.CommentList
import com.telvetec.breas.mvvm.model.bean.download.ComicDownloadBean

/** The server calls of the comic screens. */
class ComicModel {
    fun comic(id: String, callback: Api.Callback<Comic>) = Api.post("comic/details", mapOf("id" to id), Comic::class.java, callback)

    /** The chapter list comes Base64-encoded (StringUtils.decode). */
    fun chapters(id: String, callback: Api.Callback<String>) = Api.post("comic/chapters", mapOf("id" to id), String::class.java, callback)

    /**
     * Parameter names vary by call: id here and for follow, work_id and chapter_id for the chapter
     * calls.
     */
    fun chapter(workId: String, chapterId: String, callback: Api.Callback<ChapterDetails>) =
        Api.post("comic/chapter", mapOf("work_id" to workId, "chapter_id" to chapterId), ChapterDetails::class.java, callback)

    fun unlock(workId: String, chapterId: String, callback: Api.Callback<Any>) =
        Api.post("comic/unlock", mapOf("work_id" to workId, "chapter_id" to chapterId), Any::class.java, callback)

    fun history(workId: String, chapterId: String, callback: Api.Callback<Any>) =
        Api.post("comic/history", mapOf("work_id" to workId, "chapter_id" to chapterId), Any::class.java, callback)

    fun downloadInfo(type: Int, callback: Api.Callback<ComicDownloadBean>) =
        Api.post("comic/download_info", mapOf("type" to type), ComicDownloadBean::class.java, callback)

    /**
     * The anonymous TypeToken subclass captures List<Comic> as a full Type, which a class literal
     * can't express because of erasure.
     */
    fun likes(callback: Api.Callback<List<Comic>>) =
        Api.post("comic/likes", emptyMap<String, Any>(), object : TypeToken<List<Comic>>() {}.type, callback)

    /**
     * One method serves both directions: follow true posts to comic/follow and false to
     * comic/unfollow, with the same id parameter.
     */
    fun follow(id: String, follow: Boolean, callback: Api.Callback<String>) =
        Api.post(if (follow) "comic/follow" else "comic/unfollow", mapOf("id" to id), String::class.java, callback)

    /**
     * page and size go to the server as given; no range check happens here.
     */
    fun comments(workId: String, page: Int, size: Int, callback: Api.Callback<List<CommentList>>) =
        Api.post("comment/list", mapOf("work_id" to workId, "page" to page, "size" to size), object : TypeToken<List<CommentList>>() {}.type, callback)

    fun postComment(workId: String, content: String, callback: Api.Callback<Any>) =
        Api.post("comment/post", mapOf("work_id" to workId, "content" to content), Any::class.java, callback)

    fun likeComment(id: String, like: Boolean, callback: Api.Callback<Any>) =
        Api.post("comment/like", mapOf("id" to id, "like" to like), Any::class.java, callback)

    fun voucher(callback: Api.Callback<com.telvetec.breas.mvvm.model.bean.VoucherDetail>) =
        Api.post("comic/voucher", emptyMap<String, Any>(), com.telvetec.breas.mvvm.model.bean.VoucherDetail::class.java, callback)

    fun receiveVoucher(type: Int, callback: Api.Callback<Any>) =
        Api.post("comic/voucher/receive", mapOf("type" to type), Any::class.java, callback)

    /** The server answers with the task's reward; the screens are told which task it was. */
    fun finishTask(taskId: String, callback: Api.Callback<FinishTaskBean>) =
        Api.post("task/finish", mapOf("id" to taskId), Any::class.java, object : Api.Callback<Any> {
            // Reads the answer's data as Any and drops it. The bean passed on keeps the server's
            // code and msg, but its data is a new FinishTaskBean built from taskId. For example,
            // finishing task 7 yields FinishTaskBean("7") whatever the server returned.
            override fun onResult(bean: com.shulin.tools.bean.Bean<Any>) =
                callback.onResult(com.shulin.tools.bean.Bean(bean.code, bean.msg, FinishTaskBean(taskId)))

            // Failures pass straight through unchanged.
            override fun onError(e: Throwable) = callback.onError(e)
        })
}
