/*
 * Holds the views of the messages layout as typed final fields under its RelativeLayout root.
 * There is no inflate here, so the caller finds each view itself and passes it to the constructor,
 * which only stores it.
 */
package app.module.core.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/** Binding of the messages layout (activity_message). */
public final class ActivityMessageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout fl;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout llClear;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager vp;

    public ActivityMessageBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout fl, @NonNull ImageView ivBack,
            @NonNull LinearLayout llClear, @NonNull TabLayout tabLayout, @NonNull ViewPager vp) {
        this.rootView = rootView;
        this.fl = fl;
        this.ivBack = ivBack;
        this.llClear = llClear;
        this.tabLayout = tabLayout;
        this.vp = vp;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
