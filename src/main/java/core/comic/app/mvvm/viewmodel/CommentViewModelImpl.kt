/*
 * Runs the comment page's server calls. Each method builds a parameter map and posts it to a path
 * through Model. The parsed Bean goes to the matching CommentCallback method, and any Throwable
 * goes to onError. model and view come from BaseViewModel: while model is null a call does
 * nothing, and while view is null its result is dropped.
 */
package core.comic.app.mvvm.viewmodel

import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.Api
import com.telvetec.breas.mvvm.model.bean.comment.CommentDetails
import com.telvetec.breas.mvvm.model.bean.comment.ReplyList
import core.comic.app.mvvm.contract.CommentCallback
import core.comic.app.mvvm.contract.CommentViewModel
import lib.tools.core.base.BaseViewModel

/** A comment's page: the comment, its replies by page, replying and liking. */
class CommentViewModelImpl : BaseViewModel<CommentCallback, CommentViewModelImpl.Model>(), CommentViewModel {
    class Model {
        fun <T> post(path: String, params: Map<String, Any?>, type: Class<T>, result: (Bean<T>) -> Unit, error: (Throwable) -> Unit) =
            Api.post(path, params.filterValues { it != null }, type, object : Api.Callback<T> {
                override fun onResult(bean: Bean<T>) = result(bean)
                override fun onError(e: Throwable) = error(e)
            })
    }

    override fun createModel() = Model()

    /**
     * All four requests share this handler, so every failure reaches the same onError.
     */
    private val error: (Throwable) -> Unit = { view?.onError(it) }

    override fun loadComment(commentId: String) {
        model?.post("comment/details", mapOf("id" to commentId), CommentDetails::class.java, { view?.onCommentLoaded(it) }, error)
    }

    override fun fetchReplies(commentId: String?, replyId: String?, page: Int, size: Int) {
        model?.post("comment/replies", mapOf("id" to commentId, "reply_id" to replyId, "page" to page, "size" to size),
            ReplyList::class.java, { view?.onReplyListLoaded(it) }, error)
    }

    override fun sendComment(commentId: String, replyId: String?, toUid: String?, content: String) {
        model?.post("comment/reply", mapOf("comment_id" to commentId, "reply_id" to replyId, "to_uid" to toUid, "content" to content),
            Any::class.java, { view?.onCommentSent(it) }, error)
    }

    override fun toggleLike(commentId: String, like: Boolean) {
        // like is sent as a Boolean, and the answer is read as Any and only passed on.
        model?.post("comment/like", mapOf("id" to commentId, "like" to like), Any::class.java, { view?.onLikeToggled(it) }, error)
    }
}
