/*
 * Binds the chapter-list dialog's views. inflate creates the tree, optionally adds it to a parent,
 * finds six children by id and stores them with the root in final fields for the dialog code to
 * read.
 */
package base.app.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of layout dialog_chapter_list. */
public final class DialogChapterListBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvName;
    public final ImageView ivStatus;
    /**
     * tvName, tvCount, tvRemaining and tvDownloadList are all TextViews, so a swapped lookup in
     * inflate compiles and fills the wrong one.
     */
    public final TextView tvCount;
    public final TextView tvRemaining;
    public final TextView tvDownloadList;
    public final RecyclerView rvChapter;

    public DialogChapterListBinding(LinearLayout rootView, TextView tvName, ImageView ivStatus, TextView tvCount, TextView tvRemaining, TextView tvDownloadList, RecyclerView rvChapter) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.ivStatus = ivStatus;
        this.tvCount = tvCount;
        this.tvRemaining = tvRemaining;
        this.tvDownloadList = tvDownloadList;
        this.rvChapter = rvChapter;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogChapterListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attach true needs a non-null parent. The parent is passed to the inflater with false, so it
     * only shapes the root's layout params.
     */
    public static DialogChapterListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.dialog_chapter_list, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return new DialogChapterListBinding((LinearLayout) root, root.findViewById(R.id.tv_name), root.findViewById(R.id.iv_status), root.findViewById(R.id.tv_count), root.findViewById(R.id.tv_remaining), root.findViewById(R.id.tv_download_list), root.findViewById(R.id.rv_chapter));
    }
}
