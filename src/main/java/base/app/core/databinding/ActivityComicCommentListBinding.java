/*
 * Holds typed references to the comment-list screen's views so callers skip their own lookups.
 * inflate builds the tree from the layout, attaches it to the parent only when asked, finds each
 * child by id and passes them to the constructor. getRoot returns the inflated top view.
 */
package base.app.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of layout activity_comic_comment_list. */
public final class ActivityComicCommentListBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout fl;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final RecyclerView rv;
    public final LinearLayout llCommentNull;
    public final EditText etComment;
    public final TextView tvPublish;

    /**
     * Arguments bind by position, so inflate's lookups must stay in this order. The two TextViews,
     * tvTitle and tvPublish, could be swapped there and still compile.
     */
    public ActivityComicCommentListBinding(LinearLayout rootView, FrameLayout fl, ImageView ivBack, TextView tvTitle, RecyclerView rv, LinearLayout llCommentNull, EditText etComment, TextView tvPublish) {
        this.rootView = rootView;
        this.fl = fl;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.rv = rv;
        this.llCommentNull = llCommentNull;
        this.etComment = etComment;
        this.tvPublish = tvPublish;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityComicCommentListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityComicCommentListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Passing the parent with attach false still lets it supply layout params for the root.
        View root = inflater.inflate(R.layout.activity_comic_comment_list, parent, false);
        // attach true with a null parent throws at addView. The one-argument inflate passes null
        // and false.
        if (attach) {
            parent.addView(root);
        }
        return new ActivityComicCommentListBinding((LinearLayout) root, root.findViewById(R.id.fl), root.findViewById(R.id.iv_back), root.findViewById(R.id.tv_title), root.findViewById(R.id.rv), root.findViewById(R.id.ll_comment_null), root.findViewById(R.id.et_comment), root.findViewById(R.id.tv_publish));
    }
}
