/*
 * Holds the views of one comic page item, a FrameLayout root around a single ImageView, which
 * ComicReadAdapter fills for each page.
 */
package app.comic.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of layout item_comic_page. */
public final class ItemComicPageBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView iv;

    public ItemComicPageBinding(FrameLayout rootView, ImageView iv) {
        this.rootView = rootView;
        this.iv = iv;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemComicPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so parent still supplies layout params; the root is added to
     * parent only when attach is true, and then parent must not be null.
     */
    public static ItemComicPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.item_comic_page, parent, false);
        if (attach) {
            parent.addView(root);
        }
        // A layout root that is not a FrameLayout makes this cast throw ClassCastException.
        return new ItemComicPageBinding((FrameLayout) root, root.findViewById(R.id.iv));
    }
}
