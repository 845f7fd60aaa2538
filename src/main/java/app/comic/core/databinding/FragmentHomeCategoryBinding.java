/*
 * Holds the fragment_home_category view tree: a LinearLayout root, an AppBarLayout, a
 * SpringLayout, a SpaceRecyclerView, four more RecyclerViews, and several layouts, an arrow image
 * and a text view. Each view is found by id once in inflate and kept in a final field. getRoot
 * returns the root for the host to show.
 */
package app.comic.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;
import com.telvetec.breas.mvvm.view.widget.SpaceRecyclerView;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of layout fragment_home_category. */
public final class FragmentHomeCategoryBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppBarLayout appBarLayout;
    public final ConstraintLayout cl;
    public final FrameLayout fl;
    public final ImageView ivArrow;
    public final LinearLayout ll;
    public final LinearLayout llToggle;
    /**
     * Typed SpaceRecyclerView rather than RecyclerView, so R.id.rv must be declared as that class
     * in the layout. Otherwise the implicit cast in inflate throws ClassCastException.
     */
    public final SpaceRecyclerView rv;
    public final RecyclerView rv1;
    public final RecyclerView rv2;
    public final RecyclerView rv3;
    public final RecyclerView rv4;
    public final SpringLayout refreshLayout;
    public final TextView tvCheck;

    public FragmentHomeCategoryBinding(LinearLayout rootView, AppBarLayout appBarLayout, ConstraintLayout cl, FrameLayout fl, ImageView ivArrow, LinearLayout ll, LinearLayout llToggle, SpaceRecyclerView rv, RecyclerView rv1, RecyclerView rv2, RecyclerView rv3, RecyclerView rv4, SpringLayout refreshLayout, TextView tvCheck) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.cl = cl;
        this.fl = fl;
        this.ivArrow = ivArrow;
        this.ll = ll;
        this.llToggle = llToggle;
        this.rv = rv;
        this.rv1 = rv1;
        this.rv2 = rv2;
        this.rv3 = rv3;
        this.rv4 = rv4;
        this.refreshLayout = refreshLayout;
        this.tvCheck = tvCheck;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root's layout_ attributes are ignored and the caller must attach
     * the root itself.
     */
    public static FragmentHomeCategoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentHomeCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflates without attaching so that the parent's layout params apply, and adds the root
        // only when attach is true. Each findViewById result goes straight to the constructor, so
        // an id missing from the layout leaves that field null instead of failing here.
        View root = inflater.inflate(R.layout.fragment_home_category, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return new FragmentHomeCategoryBinding((LinearLayout) root, root.findViewById(R.id.appBarLayout), root.findViewById(R.id.cl), root.findViewById(R.id.fl), root.findViewById(R.id.iv_arrow), root.findViewById(R.id.ll), root.findViewById(R.id.ll_toggle), root.findViewById(R.id.rv), root.findViewById(R.id.rv1), root.findViewById(R.id.rv2), root.findViewById(R.id.rv3), root.findViewById(R.id.rv4), root.findViewById(R.id.refreshLayout), root.findViewById(R.id.tv_check));
    }
}
