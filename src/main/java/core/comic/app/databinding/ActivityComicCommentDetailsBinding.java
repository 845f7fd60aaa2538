/*
 * Holds the views of the comment-details screen as typed fields, so each child is looked up once
 * rather than on every use. The static inflate builds the tree from activity_comic_comment_details
 * and can attach it to a parent. It then finds each child by id and passes them all to the
 * constructor, which only stores them. getRoot returns the top RelativeLayout.
 */
package core.comic.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;
import com.telvetec.breas.R;

/** Binding of layout activity_comic_comment_details. */
public final class ActivityComicCommentDetailsBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final RelativeLayout rl;
    public final FrameLayout fl;
    public final ImageView ivBack;
    public final SpringLayout springLayout;
    public final LinearLayout ll;
    public final RecyclerView rv;
    public final LinearLayout llCommentNull;
    public final ImageView ivShare;
    public final ImageView ivLike;
    public final TextView tvLikeCount;
    public final TextView tvReplyCount;
    public final View vLine;
    public final LinearLayout llComment;
    public final EditText etComment;
    public final TextView tvSend;

    /**
     * Arguments are matched by position. Several share a type, such as the ImageViews and
     * TextViews, so passing two in swapped order raises no error but puts each view in the wrong
     * field. Nothing is checked for null.
     */
    public ActivityComicCommentDetailsBinding(RelativeLayout rootView, RelativeLayout rl, FrameLayout fl, ImageView ivBack, SpringLayout springLayout, LinearLayout ll, RecyclerView rv, LinearLayout llCommentNull, ImageView ivShare, ImageView ivLike, TextView tvLikeCount, TextView tvReplyCount, View vLine, LinearLayout llComment, EditText etComment, TextView tvSend) {
        this.rootView = rootView;
        this.rl = rl;
        this.fl = fl;
        this.ivBack = ivBack;
        this.springLayout = springLayout;
        this.ll = ll;
        this.rv = rv;
        this.llCommentNull = llCommentNull;
        this.ivShare = ivShare;
        this.ivLike = ivLike;
        this.tvLikeCount = tvLikeCount;
        this.tvReplyCount = tvReplyCount;
        this.vLine = vLine;
        this.llComment = llComment;
        this.etComment = etComment;
        this.tvSend = tvSend;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent and attach false, the root gets no layout params from a parent, and the
     * addView branch is never reached.
     */
    public static ActivityComicCommentDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityComicCommentDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Passing the parent while attachToRoot is false lets LayoutInflater build the root's
        // layout params from the parent's type without adding the root yet. The branch below does
        // any attaching.
        View root = inflater.inflate(R.layout.activity_comic_comment_details, parent, false);
        // attach true needs a non-null parent; with null, addView throws a NullPointerException.
        if (attach) {
            parent.addView(root);
        }
        // The cast requires the layout's top element to be a RelativeLayout. Some fields take ids
        // with other names: ivShare comes from check_iv, vLine from ll_show_params and tvSend from
        // tv_send_message. findViewById returns null for an id that has no view in this tree.
        return new ActivityComicCommentDetailsBinding((RelativeLayout) root, root.findViewById(R.id.rl), root.findViewById(R.id.fl), root.findViewById(R.id.iv_back), root.findViewById(R.id.spring_layout), root.findViewById(R.id.ll), root.findViewById(R.id.rv), root.findViewById(R.id.ll_comment_null), root.findViewById(R.id.check_iv), root.findViewById(R.id.iv_like), root.findViewById(R.id.tv_like_count), root.findViewById(R.id.tv_reply_count), root.findViewById(R.id.ll_show_params), root.findViewById(R.id.ll_comment), root.findViewById(R.id.et_comment), root.findViewById(R.id.tv_send_message));
    }
}
