/*
 * Binds a row of item_chapter_more that holds just a title TextView.
 * ChapterAdapter.OnMoreClickListener receives this binding alongside the clicked view.
 */
package base.app.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of layout item_chapter_more. */
public final class ItemChapterMoreBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvTitle;

    public ItemChapterMoreBinding(LinearLayout rootView, TextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemChapterMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attach true the row is added to parent right away, which needs a non-null parent. The
     * one-argument form avoids that by passing null and false.
     */
    public static ItemChapterMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.item_chapter_more, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return new ItemChapterMoreBinding((LinearLayout) root, root.findViewById(R.id.tv_title));
    }
}
