/*
 * Holds the activity_comic_read tree: a FrameLayout root with topFl, topIvBack and topTvName; the
 * ComicReadRecyclerView crrv; bottomLl with ivPrevious, tvProgress, ivNext and tvLock; and two
 * custom floating views, a FloatCouponView and a DragFloatActionView. Each view is found by id
 * once in inflate and kept in a final field.
 */
package app.comic.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;
import com.telvetec.breas.mvvm.view.widget.ComicReadRecyclerView;
import com.telvetec.breas.mvvm.view.widget.DragFloatActionView;
import com.telvetec.breas.mvvm.view.widget.FloatCouponView;

/** Binding of layout activity_comic_read. */
public final class ActivityComicReadBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout topFl;
    public final ImageView topIvBack;
    public final TextView topTvName;
    public final ComicReadRecyclerView crrv;
    public final LinearLayout bottomLl;
    public final ImageView ivPrevious;
    public final TextView tvProgress;
    public final ImageView ivNext;
    public final TextView tvLock;
    public final FloatCouponView floatCoupon;
    public final DragFloatActionView dragView;

    public ActivityComicReadBinding(FrameLayout rootView, FrameLayout topFl, ImageView topIvBack, TextView topTvName, ComicReadRecyclerView crrv, LinearLayout bottomLl, ImageView ivPrevious, TextView tvProgress, ImageView ivNext, TextView tvLock, FloatCouponView floatCoupon, DragFloatActionView dragView) {
        this.rootView = rootView;
        this.topFl = topFl;
        this.topIvBack = topIvBack;
        this.topTvName = topTvName;
        this.crrv = crrv;
        this.bottomLl = bottomLl;
        this.ivPrevious = ivPrevious;
        this.tvProgress = tvProgress;
        this.ivNext = ivNext;
        this.tvLock = tvLock;
        this.floatCoupon = floatCoupon;
        this.dragView = dragView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root's layout_ attributes are ignored and the caller must attach
     * the root itself.
     */
    public static ActivityComicReadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so that a non-null parent only lends layout params, then
     * adds the root when attach is true. Each custom widget field must match the class the layout
     * declares for its id. Otherwise the implicit cast throws ClassCastException while this
     * binding is built.
     */
    public static ActivityComicReadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_comic_read, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return new ActivityComicReadBinding((FrameLayout) root, root.findViewById(R.id.top_fl), root.findViewById(R.id.top_iv_back), root.findViewById(R.id.top_tv_name), root.findViewById(R.id.crrv), root.findViewById(R.id.bottom_ll), root.findViewById(R.id.iv_previous), root.findViewById(R.id.tv_progress), root.findViewById(R.id.iv_next), root.findViewById(R.id.tv_lock), root.findViewById(R.id.float_coupon), root.findViewById(R.id.drag_view));
    }
}
