/*
 * Binds one cell of LikeComicAdapter: a cover ImageView and a title TextView under a LinearLayout
 * root. The adapter inflates it and loads the cover with Coil in bind.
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

/** Binding of layout item_comic_like. */
public final class ItemComicLikeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivCover;
    public final TextView tvTitle;

    public ItemComicLikeBinding(LinearLayout rootView, ImageView ivCover, TextView tvTitle) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemComicLikeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemComicLikeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.item_comic_like, parent, false);
        if (attach) {
            parent.addView(root);
        }
        // Lookups are positional, ivCover then tvTitle, to match the constructor. A missing id
        // leaves that field null, and the adapter's use of it would then throw.
        return new ItemComicLikeBinding((LinearLayout) root, root.findViewById(R.id.iv_cover), root.findViewById(R.id.tv_title));
    }
}
