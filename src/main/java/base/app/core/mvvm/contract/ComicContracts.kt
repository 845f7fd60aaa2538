/*
 * Defines callback interfaces for screens and request interfaces for their view models. A request
 * starts server work, and the matching view method later receives the result wrapped in Bean. Most
 * views also have onError for failures. The topics are comic details, the like list, follow state,
 * comments, tasks, the reader and vouchers.
 */
package base.app.core.mvvm.contract

import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.bean.ChapterDetails
import com.telvetec.breas.mvvm.model.bean.Comic
import com.telvetec.breas.mvvm.model.bean.FinishTaskBean
import com.telvetec.breas.mvvm.model.bean.comment.CommentList
import com.telvetec.breas.mvvm.model.bean.download.ComicDownloadBean

interface ComicDetailsView {
    fun onComicLoaded(bean: Bean<Comic>)
    /**
     * Receives the chapter list as a single string rather than as parsed items.
     */
    fun getChapterList(bean: Bean<String>)
    fun onChapterDetailsLoaded(bean: Bean<ChapterDetails>)
    fun onDownloadInfoLoaded(bean: Bean<ComicDownloadBean>)
    fun onError(e: Throwable)
}

interface ComicDetailsViewModel {
    fun fetchComic(id: String)
    fun fetchChapterList(id: String)
    fun fetchChapterDetails(workId: String, chapterId: String)
    fun fetchDownloadInfo(type: Int)
}

interface LikeView {
    fun onLikeListLoaded(bean: Bean<List<Comic>>)
    fun onError(e: Throwable)
}

interface LikeViewModel {
    fun fetchLikeList()
}

interface FollowView {
    fun onFollowResult(bean: Bean<String>)
    /**
     * Follow and unfollow report through separate methods, each carrying the server's string
     * payload.
     */
    fun onUnfollowResult(bean: Bean<String>)
    fun onError(e: Throwable)
}

interface FollowViewModel {
    fun followComic(id: String)
    fun unfollowComic(id: String)
}

interface CommentListView {
    fun onCommentListLoaded(bean: Bean<List<CommentList>>)
    fun onCommentResult(bean: Bean<Any>)
    fun onCommentLikeResult(bean: Bean<Any>)
    fun onError(e: Throwable)
}

interface CommentListViewModel {
    fun fetchCommentList(workId: String, type: Int, page: Int, size: Int)
    fun postComment(workId: String, replyId: String?, content: String)
    /**
     * like true asks to like and false to unlike. CommentAdapter passes isLike != 1, so a comment
     * with isLike 1 sends false.
     */
    fun likeComment(id: String, like: Boolean)
}

interface TaskView {
    fun onTaskFinished(bean: Bean<FinishTaskBean>)
}

interface TaskViewModel {
    fun finishTask(taskId: String)
}

interface ReaderView {
    fun onChapterList(bean: Bean<String>)
    fun onChapterLoaded(bean: Bean<ChapterDetails>)
    fun onUnlockResult(bean: Bean<Any>)
    fun onError(e: Throwable)
}

interface ReaderViewModel {
    fun fetchChapterList(id: String)
    fun fetchChapter(workId: String, chapterId: String)
    fun unlockChapter(workId: String, chapterId: String)
    fun recordHistory(workId: String, chapterId: String)
}

interface VoucherView {
    fun onVoucherInquired(bean: Bean<com.telvetec.breas.mvvm.model.bean.VoucherDetail>)
    fun onVoucherReceived(bean: Bean<Any>)
}
