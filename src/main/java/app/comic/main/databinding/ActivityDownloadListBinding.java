/*
 * Holds the activity_download_list views: a ConstraintLayout root, a FrameLayout, a back image, a
 * RecyclerView and two text views. All of them are passed in by whoever finds them and set once in
 * final fields. getRoot returns the root unchanged.
 */
package app.comic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of layout activity_download_list. */
public final class ActivityDownloadListBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout fl;
    public final ImageView ivBack;
    public final RecyclerView rv;
    public final TextView tvCount;
    public final TextView tvName;

    public ActivityDownloadListBinding(ConstraintLayout rootView, FrameLayout fl, ImageView ivBack, RecyclerView rv, TextView tvCount, TextView tvName) {
        this.rootView = rootView;
        this.fl = fl;
        this.ivBack = ivBack;
        this.rv = rv;
        this.tvCount = tvCount;
        this.tvName = tvName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
