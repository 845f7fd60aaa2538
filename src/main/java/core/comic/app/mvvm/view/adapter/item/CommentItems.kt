/*
 * Defines the rows of a comment's page. Each item's create inflates its binding and stores it in
 * the root view's tag. bind later reads the tag back, remembers the binding, and hands it to the
 * subclass bind, which fills the views. CommentHeaderItem shows the comment and its book,
 * ReplyItem shows a reply and reports taps on it, and NoReplyItem is a fixed text note.
 */
package core.comic.app.mvvm.view.adapter.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.telvetec.breas.R
import com.telvetec.breas.mvvm.model.bean.comment.CommentDetails
import com.telvetec.breas.mvvm.model.bean.comment.Reply
import core.comic.app.databinding.ItemCommentHeaderBinding
import core.comic.app.databinding.ItemReplyBinding

/** One row of a comment's page; [holder] is its binding once shown. */
abstract class BaseItem(open val data: Any?) {
    /**
     * Set only in bind. It stays null until the row has been shown, and afterwards refers to the
     * last view this item was bound to.
     */
    private var binding: ViewBinding? = null

    fun holder(): ViewBinding? = binding

    abstract fun inflate(inflater: LayoutInflater, parent: ViewGroup): ViewBinding

    open fun bind(binding: ViewBinding, position: Int) {}

    /**
     * Keeping the binding in the tag lets a recycled view be bound again without new lookups.
     */
    fun create(parent: ViewGroup): View = inflate(LayoutInflater.from(parent.context), parent).let { it.root.tag = it; it.root }

    fun bind(view: View, position: Int) {
        // The cast requires a view made by create; a view with any other tag throws
        // ClassCastException.
        val shown = view.tag as ViewBinding
        binding = shown
        bind(shown, position)
    }
}

/** The comment at the head of its page, with the comic it is on (shelf mark). */
class CommentHeaderItem(override val data: CommentDetails?, type: Int, span: Int) : BaseItem(data) {
    interface LoginChecker {
        fun check(): Boolean
    }

    var loginCheck: LoginChecker? = null

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) = ItemCommentHeaderBinding.inflate(inflater, parent, false)

    override fun bind(binding: ViewBinding, position: Int) {
        binding as ItemCommentHeaderBinding
        binding.tvName.text = data?.book?.title
        binding.tvNickname.text = data?.comment?.nickname
        binding.tvContent.text = data?.comment?.content
        // An isLike of 1 picks follow_icon_default. Any other value, or a missing book, picks the
        // white icon.
        binding.ivBook.setImageResource(if (data?.book?.isLike == 1) R.mipmap.follow_icon_default else R.mipmap.follow_icon_default_white)
    }
}

/** A reply; a tap (for a signed-in user) answers it. */
class ReplyItem(override val data: Reply?, type: Int, span: Int) : BaseItem(data) {
    interface ReplyClickListener {
        fun onReplyClick(v: View?, replyHolder: ItemReplyBinding?, reply: Reply?, position: Int)
    }

    var replyClick: ReplyClickListener? = null
    var loginCheck: CommentHeaderItem.LoginChecker? = null

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) = ItemReplyBinding.inflate(inflater, parent, false)

    override fun bind(binding: ViewBinding, position: Int) {
        binding as ItemReplyBinding
        // When toName is null or empty, only the sender's name shows. Otherwise the text is the
        // sender's name, a space, @ and the receiver's name, so "A" and "B" give "A @B".
        binding.tvNickname.text = if (data?.toName.isNullOrEmpty()) data?.fromName else data?.fromName + " @" + data?.toName
        binding.tvContent.text = data?.content
        binding.root.setOnClickListener {
            // The tap is reported when no login checker is set or the checker returns true; only a
            // false result stops it.
            if (loginCheck?.check() != false) replyClick?.onReplyClick(it, binding, data, position)
        }
    }
}

/** The note under a comment that has no replies yet. */
class NoReplyItem(data: Any?, type: Int, span: Int) : BaseItem(data) {
    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) = object : ViewBinding {
        // The note needs no layout file, because its binding is just a padded TextView that shows
        // the no_reply string.
        val text = TextView(parent.context).apply { setText(R.string.no_reply); setPadding(48, 48, 48, 48) }
        override fun getRoot() = text
    }
}
