/*
 * Holds the root LinearLayout of activity_search and sixteen views under it. These include the
 * search field and its clear button, a cancel text, three RecyclerViews, a TagView, a
 * SpringLayout, a NestedScrollView and several LinearLayout sections. The three-argument inflate
 * inflates the layout and adds it to the parent only when asked. It then finds every view by id
 * and passes them all to the constructor, which only stores them. The one-argument inflate
 * forwards with no parent and no attach.
 */
package app.module.comic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;
import com.shulin.tools.widget.tag.TagView;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of layout activity_search. */
public final class ActivitySearchBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout fl;
    public final RecyclerView rv;
    public final RecyclerView rvHot;
    public final RecyclerView rvLike;
    public final EditText etSearch;
    public final ImageView ivSearchClear;
    public final LinearLayout ll;
    public final TagView tagView;
    public final SpringLayout sl;
    public final ImageView ivDelete;
    public final TextView tvCancel;
    public final LinearLayout llAd;
    public final NestedScrollView nsvNull;
    public final LinearLayout llHistory;
    public final LinearLayout llHot;
    public final LinearLayout llLike;

    /**
     * Arguments are positional, and many share a type: three RecyclerViews, five LinearLayouts and
     * two ImageViews. A swap between same-typed arguments still compiles but binds the wrong view,
     * so keep this order matched with the lookups in inflate.
     */
    public ActivitySearchBinding(LinearLayout rootView, FrameLayout fl, RecyclerView rv, RecyclerView rvHot, RecyclerView rvLike, EditText etSearch, ImageView ivSearchClear, LinearLayout ll, TagView tagView, SpringLayout sl, ImageView ivDelete, TextView tvCancel, LinearLayout llAd, NestedScrollView nsvNull, LinearLayout llHistory, LinearLayout llHot, LinearLayout llLike) {
        this.rootView = rootView;
        this.fl = fl;
        this.rv = rv;
        this.rvHot = rvHot;
        this.rvLike = rvLike;
        this.etSearch = etSearch;
        this.ivSearchClear = ivSearchClear;
        this.ll = ll;
        this.tagView = tagView;
        this.sl = sl;
        this.ivDelete = ivDelete;
        this.tvCancel = tvCancel;
        this.llAd = llAd;
        this.nsvNull = nsvNull;
        this.llHistory = llHistory;
        this.llHot = llHot;
        this.llLike = llLike;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Attach false with a non-null parent lets the parent supply the root's layout params
        // before the optional add. Attach true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attach) {
            parent.addView(root);
        }
        // Most ids are the snake_case form of their field, but tvCancel is looked up as
        // R.id.tvCancel. No result is checked, so any id missing from the layout leaves its field
        // null.
        return new ActivitySearchBinding((LinearLayout) root, root.findViewById(R.id.fl), root.findViewById(R.id.rv), root.findViewById(R.id.rv_hot), root.findViewById(R.id.rv_like), root.findViewById(R.id.et_search), root.findViewById(R.id.iv_search_clear), root.findViewById(R.id.ll), root.findViewById(R.id.tag_view), root.findViewById(R.id.sl), root.findViewById(R.id.iv_delete), root.findViewById(R.id.tvCancel), root.findViewById(R.id.ll_ad), root.findViewById(R.id.nsv_null), root.findViewById(R.id.ll_history), root.findViewById(R.id.ll_hot), root.findViewById(R.id.ll_like));
    }
}
