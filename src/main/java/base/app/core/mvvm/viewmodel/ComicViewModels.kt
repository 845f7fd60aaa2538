/*
 * Wraps the comic model's requests in view models that hand each reply or failure to their view,
 * with callbacks built by reply. Follow, unfollow and comment-like replies with code 200 are also
 * posted on the default EventBus as Event objects. The event goes out before the view hears the
 * result.
 */
package base.app.core.mvvm.viewmodel

import base.app.core.mvvm.contract.CommentListView
import base.app.core.mvvm.contract.CommentListViewModel
import base.app.core.mvvm.contract.FollowView
import base.app.core.mvvm.contract.FollowViewModel
import base.app.core.mvvm.contract.LikeView
import base.app.core.mvvm.contract.LikeViewModel
import base.app.core.mvvm.contract.TaskView
import base.app.core.mvvm.contract.TaskViewModel
import base.app.core.mvvm.model.ComicModel
import com.common.core.event.Event
import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.Api
import lib.tools.core.base.BaseViewModel
import org.greenrobot.eventbus.EventBus

/** A callback handing a reply to [result] and a failure to [error]. */
fun <T> reply(error: (Throwable) -> Unit, result: (Bean<T>) -> Unit) = object : Api.Callback<T> {
    // Both overrides only forward, so the caller's lambdas decide what a reply or an error means.
    override fun onResult(bean: Bean<T>) = result(bean)
    override fun onError(e: Throwable) = error(e)
}

/** Follow and unfollow; a success is also posted (108 followed, 109 unfollowed, data the comic id). */
class FollowViewModelImpl : BaseViewModel<FollowView, ComicModel>(), FollowViewModel {
    override fun createModel() = ComicModel()

    override fun followComic(id: String) {
        model?.follow(id, true, reply({ view?.onError(it) }) {
            // Only code 200 posts an event; any other code still reaches the view through
            // onFollowResult, which is left to check the code.
            if (it.code == 200) EventBus.getDefault().post(Event(108, id))
            view?.onFollowResult(it)
        })
    }

    override fun unfollowComic(id: String) {
        model?.follow(id, false, reply({ view?.onError(it) }) {
            if (it.code == 200) EventBus.getDefault().post(Event(109, id))
            view?.onUnfollowResult(it)
        })
    }
}

/**
 * The like list, with no event posted; errors go to the view.
 */
class LikeViewModelImpl : BaseViewModel<LikeView, ComicModel>(), LikeViewModel {
    override fun createModel() = ComicModel()

    override fun fetchLikeList() {
        model?.likes(reply({ view?.onError(it) }) { view?.onLikeListLoaded(it) })
    }
}

/** A comic's comments; a like that the server took is posted (126 liked, 127 unliked, data the comment id). */
class CommentListViewModelImpl : BaseViewModel<CommentListView, ComicModel>(), CommentListViewModel {
    override fun createModel() = ComicModel()

    override fun fetchCommentList(workId: String, type: Int, page: Int, size: Int) {
        model?.comments(workId, page, size, reply({ view?.onError(it) }) { view?.onCommentListLoaded(it) })
    }

    override fun postComment(workId: String, replyId: String?, content: String) {
        model?.postComment(workId, content, reply({ view?.onError(it) }) { view?.onCommentResult(it) })
    }

    override fun likeComment(id: String, like: Boolean) {
        model?.likeComment(id, like, reply({ view?.onError(it) }) {
            // The like flag picks the event code: true posts 126, false posts 127. For example,
            // unliking comment c1 posts Event(127, "c1").
            if (it.code == 200) EventBus.getDefault().post(Event(if (like) 126 else 127, id))
            view?.onCommentLikeResult(it)
        })
    }
}

class TaskViewModelImpl : BaseViewModel<TaskView, ComicModel>(), TaskViewModel {
    override fun createModel() = ComicModel()

    override fun finishTask(taskId: String) {
        // Failures are dropped by the empty error lambda, so the view hears only replies.
        model?.finishTask(taskId, reply({}) { view?.onTaskFinished(it) })
    }
}
