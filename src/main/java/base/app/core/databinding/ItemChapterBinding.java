/*
 * Binds one chapter row: the root LinearLayout with its title text and status image, found by id
 * once in inflate. ChapterAdapter inflates it through the three-argument form with attach false
 * and fills it in bind.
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

/** Binding of layout item_chapter. */
public final class ItemChapterBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvTitle;
    public final ImageView ivStatus;

    public ItemChapterBinding(LinearLayout rootView, TextView tvTitle, ImageView ivStatus) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.ivStatus = ivStatus;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemChapterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attach false leaves the row unattached for its adapter, and the parent only supplies layout
     * params.
     */
    public static ItemChapterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.item_chapter, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return new ItemChapterBinding((LinearLayout) root, root.findViewById(R.id.tv_title), root.findViewById(R.id.iv_status));
    }
}
