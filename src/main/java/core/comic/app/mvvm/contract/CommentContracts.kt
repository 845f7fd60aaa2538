/*
 * Defines the two sides of the comment page. CommentViewModel starts the requests, and
 * CommentCallback receives each result wrapped in a Bean, or the Throwable when a request fails.
 * CommentViewModelImpl posts each request to a server path and sends the answer to the matching
 * callback.
 */
package core.comic.app.mvvm.contract

import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.bean.comment.CommentDetails
import com.telvetec.breas.mvvm.model.bean.comment.ReplyList

interface CommentCallback {
    fun onCommentLoaded(bean: Bean<CommentDetails>)
    fun onReplyListLoaded(bean: Bean<ReplyList>)
    fun onCommentSent(bean: Bean<Any>)
    fun onLikeToggled(bean: Bean<Any>)
    fun onActionResult(bean: Bean<Any>)
    fun onError(e: Throwable)
}

interface CommentViewModel {
    fun loadComment(commentId: String)
    fun fetchReplies(commentId: String?, replyId: String?, page: Int, size: Int)
    fun sendComment(commentId: String, replyId: String?, toUid: String?, content: String)
    fun toggleLike(commentId: String, like: Boolean)
}
