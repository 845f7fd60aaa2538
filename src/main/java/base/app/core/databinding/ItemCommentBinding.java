/*
 * Binds one comment row for CommentAdapter: nickname, content, a like icon and a like count, found
 * by id once in inflate and kept in final fields.
 */
package base.app.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of layout item_comment. */
public final class ItemCommentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvNickname;
    public final TextView tvContent;
    public final ImageView ivLike;
    public final TextView tvLikeCount;

    /**
     * tvNickname, tvContent and tvLikeCount are all TextViews, so their argument order here and in
     * inflate must match, or the texts land in the wrong views.
     */
    public ItemCommentBinding(LinearLayout rootView, TextView tvNickname, TextView tvContent, ImageView ivLike, TextView tvLikeCount) {
        this.rootView = rootView;
        this.tvNickname = tvNickname;
        this.tvContent = tvContent;
        this.ivLike = ivLike;
        this.tvLikeCount = tvLikeCount;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemCommentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only shapes layout params unless attach is true, which then requires it to be
     * non-null.
     */
    public static ItemCommentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.item_comment, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return new ItemCommentBinding((LinearLayout) root, root.findViewById(R.id.tv_nickname), root.findViewById(R.id.tv_content), root.findViewById(R.id.iv_like), root.findViewById(R.id.tv_like_count));
    }
}
