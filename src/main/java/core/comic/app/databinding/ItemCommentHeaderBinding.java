/*
 * Gives typed access to the views of one comment-header row built from item_comment_header.
 * inflate creates the row, can add it to a parent, and looks up the name, book image, nickname and
 * content views once. CommentHeaderItem fills them when the row is bound.
 */
package core.comic.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of layout item_comment_header. */
public final class ItemCommentHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvName;
    public final ImageView ivBook;
    public final TextView tvNickname;
    public final TextView tvContent;

    public ItemCommentHeaderBinding(LinearLayout rootView, TextView tvName, ImageView ivBook, TextView tvNickname, TextView tvContent) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.ivBook = ivBook;
        this.tvNickname = tvNickname;
        this.tvContent = tvContent;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemCommentHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCommentHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.item_comment_header, parent, false);
        // attach true with a null parent fails at addView; the one-argument form passes false, so
        // it never gets here.
        if (attach) {
            parent.addView(root);
        }
        // Requires the row's root to be a LinearLayout. The views go to the constructor in order,
        // and an id with no view in the row comes back as null.
        return new ItemCommentHeaderBinding((LinearLayout) root, root.findViewById(R.id.tv_name), root.findViewById(R.id.iv_book), root.findViewById(R.id.tv_nickname), root.findViewById(R.id.tv_content));
    }
}
