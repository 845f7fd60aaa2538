/*
 * Holds the item_filter row: a LinearLayout root and its one title TextView, found once in
 * inflate. FilterAdapter sets the row's text and bold state through it.
 */
package app.comic.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of layout item_filter. */
public final class ItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvTitle;

    public ItemBinding(LinearLayout rootView, TextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attach is true while parent is null, addView throws NullPointerException.
     */
    public static ItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.item_filter, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return new ItemBinding((LinearLayout) root, root.findViewById(R.id.tv_title));
    }
}
