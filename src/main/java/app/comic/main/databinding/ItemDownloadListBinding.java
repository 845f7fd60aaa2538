/*
 * Holds one item_download_list row: a LinearLayout root with a title TextView and a delete
 * TextView, found by id in inflate. DownloadListAdapter sets the title and puts its click
 * listeners on the root and on tvDelete.
 */
package app.comic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of layout item_download_list. */
public final class ItemDownloadListBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvTitle;
    public final TextView tvDelete;

    public ItemDownloadListBinding(LinearLayout rootView, TextView tvTitle, TextView tvDelete) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvDelete = tvDelete;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemDownloadListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the root to parent only when attach is true. A true
     * attach with a null parent throws.
     */
    public static ItemDownloadListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.item_download_list, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return new ItemDownloadListBinding((LinearLayout) root, root.findViewById(R.id.tv_title), root.findViewById(R.id.tv_delete));
    }
}
