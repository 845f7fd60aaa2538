/*
 * Holds the item_browse row's LinearLayout root with its cover, title and author views. Each is
 * found once in inflate, so an adapter can fill a row without repeated lookups.
 */
package app.comic.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of layout item_browse. */
public final class ComicItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivCover;
    public final TextView tvTitle;
    public final TextView tvAuthor;

    public ComicItemBinding(LinearLayout rootView, ImageView ivCover, TextView tvTitle, TextView tvAuthor) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.tvTitle = tvTitle;
        this.tvAuthor = tvAuthor;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ComicItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so that a parent only lends layout params, then adds the
     * root by hand when attach is true. A true attach needs a non-null parent; the one-argument
     * form passes none, so the root's layout_ attributes are ignored.
     */
    public static ComicItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.item_browse, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return new ComicItemBinding((LinearLayout) root, root.findViewById(R.id.iv_cover), root.findViewById(R.id.tv_title), root.findViewById(R.id.tv_author));
    }
}
