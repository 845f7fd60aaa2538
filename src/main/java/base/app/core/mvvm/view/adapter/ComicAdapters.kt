/*
 * Adapters for the comic screens, each filling a binding per item in bind. ChapterAdapter keeps
 * one selected row, which setSelected resets. CommentAdapter sends heart taps to the activity's
 * CommentListViewModelImpl and row taps to the comment details screen. LikeComicAdapter shows
 * titles and Coil-loaded covers.
 */
package base.app.core.mvvm.view.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.common.tools.util.ActivityNavigator
import base.app.core.databinding.ItemChapterBinding
import base.app.core.databinding.ItemChapterMoreBinding
import base.app.core.databinding.ItemComicLikeBinding
import base.app.core.databinding.ItemCommentBinding
import base.app.core.mvvm.viewmodel.CommentListViewModelImpl
import coil.load
import com.common.core.base.BaseAdapter
import com.telvetec.breas.R
import com.telvetec.breas.mvvm.model.bean.ChapterList
import com.telvetec.breas.mvvm.model.bean.Comic
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.telvetec.breas.mvvm.model.bean.comment.CommentList
import com.telvetec.breas.mvvm.view.activity.ComicCommentDetailsActivityV3

/** Chapters by title; the read one is marked selected, paid ones carry a lock until bought. */
open class ChapterAdapter(context: Context) : BaseAdapter<ItemChapterBinding, ChapterList>(context) {
    interface OnMoreClickListener {
        fun onMoreClick(view: android.view.View, binding: ItemChapterMoreBinding)
    }

    var onMoreClickListener: OnMoreClickListener? = null
    /**
     * Maps position to a selected flag. After setSelected it holds one entry, so at most one row
     * shows as selected.
     */
    val selections = HashMap<Int, Boolean>()
    var selectedPosition = -1

    fun setSelected(position: Int) {
        // Clearing first keeps a single selection: setSelected(3) after setSelected(1) leaves only
        // {3=true}, and notifyDataSetChanged then rebinds every row so row 1 loses its mark.
        selections.clear()
        selections[position] = true
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) = ItemChapterBinding.inflate(inflater, parent, false)

    override fun bind(binding: ItemChapterBinding, item: ChapterList, position: Int) {
        binding.tvTitle.text = item.title
        // An absent key gives null, and null == true is false, so unmarked rows render unselected.
        binding.tvTitle.isSelected = selections[position] == true
        binding.ivStatus.setImageResource(R.mipmap.ic_comic_status)
        // The lock shows only when status is 1 and is_buy() is 0. Status 1 with is_buy() 1 hides
        // it, as does any other status.
        binding.ivStatus.visibility = if (item.status == 1 && item.is_buy() == 0) android.view.View.VISIBLE else android.view.View.GONE
    }
}

/** The first comments of a comic: a tap opens the comment, the heart likes or unlikes it. */
class CommentAdapter(context: Context) : BaseAdapter<ItemCommentBinding, CommentList>(context) {
    var userInfo: UserInfo? = null

    /**
     * Returns -1 when no comment has that id, and items with a null comment never match.
     */
    fun getPosition(commentId: String) = data.indexOfFirst { it.comment?.id == commentId }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) = ItemCommentBinding.inflate(inflater, parent, false)

    override fun bind(binding: ItemCommentBinding, item: CommentList, position: Int) {
        // A null comment returns before any view is set, so the row keeps what it last showed.
        val comment = item.comment ?: return
        binding.tvNickname.text = comment.nickname
        binding.tvContent.text = comment.content
        binding.tvLikeCount.text = comment.likeCount.toString()
        binding.ivLike.setImageResource(if (comment.isLike == 1) R.mipmap.heart_active else R.mipmap.heart_inactive)
        binding.ivLike.setOnClickListener {
            // context must be a FragmentActivity or the cast throws on tap. The provider returns
            // that activity's instance, creating it on first use. Passing isLike != 1 flips the
            // state: 1 sends false, and anything else sends true.
            ViewModelProvider(context as FragmentActivity)[CommentListViewModelImpl::class.java].likeComment(comment.id, comment.isLike != 1)
        }
        binding.root.setOnClickListener {
            ActivityNavigator.startActivity(ComicCommentDetailsActivityV3::class.java, Bundle().apply { putString("commentId", comment.id) })
        }
    }
}

/** "Guess you like": covers and titles. */
class LikeComicAdapter(context: Context) : BaseAdapter<ItemComicLikeBinding, Comic>(context) {
    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) = ItemComicLikeBinding.inflate(inflater, parent, false)

    override fun bind(binding: ItemComicLikeBinding, item: Comic, position: Int) {
        binding.tvTitle.text = item.title
        binding.ivCover.load(item.getvThumb())
    }
}
