/*
 * Hosts the free-comics fragment in full-screen mode under a header with a back icon. initView
 * pads the header below the status bar, adds a HomeFreeFragmentChangeOn231025 marked as full
 * screen into the f_fl container, and records the page with PageTracker. The back icon has its own
 * listener that finishes the activity, so onClick does nothing.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.base.framework.ui.BaseActivity;
import com.comic.app.databinding.ActivityFreeBinding;
import com.comic.app.module.common.util.PageTracker;
import com.telvetec.breas.R;
import com.telvetec.breas.mvvm.view.fragment.HomeFreeFragmentChangeOn231025;

public final class FreeActivityChangeOn231025 extends BaseActivity {
    @Override
    public void onClick(View v) {
    }

    @Override
    public void initView() {
        BaseActivity<ActivityFreeBinding> activity = getActivity();
        FrameLayout frameLayout = ((ActivityFreeBinding) getBinding()).fl;
        // Push the header below the status bar
        int identifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A missing status_bar_height dimension gives -1 top padding rather than a height.
        frameLayout.setPadding(0, identifier > 0 ? activity.getResources().getDimensionPixelSize(identifier) : -1, 0, 0);
        HomeFreeFragmentChangeOn231025 homeFreeFragment = new HomeFreeFragmentChangeOn231025();
        // The flag is set before the fragment is added, so it is already in place when the
        // fragment's lifecycle starts.
        homeFreeFragment.isFullScreen = true;
        // commit schedules the transaction rather than running it immediately, so the fragment
        // attaches to f_fl after initView returns.
        getSupportFragmentManager().beginTransaction().add(R.id.f_fl, homeFreeFragment).commit();
        PageTracker.INSTANCE.trackPage(getActivity(), null);
    }

    @Override
    public void initListener() {
        ((ActivityFreeBinding) getBinding()).ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FreeActivityChangeOn231025.this.finish();
            }
        });
    }

    @Override
    public ViewBinding inflateBinding() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_free, (ViewGroup) null, false);
        // i starts at fl and changes only when a later lookup fails. For example, a missing f_fl
        // sets i to R.id.f_fl, so the message names the first absent view.
        int i = R.id.fl;
        FrameLayout frameLayout = (FrameLayout) inflate.findViewById(R.id.fl);
        if (frameLayout != null) {
            FrameLayout frameLayout2 = (FrameLayout) inflate.findViewById(R.id.f_fl);
            if (frameLayout2 != null) {
                ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_back);
                if (imageView != null) {
                    // The layout root must be a LinearLayout; the three views found are passed in
                    // layout order.
                    ActivityFreeBinding binding = new ActivityFreeBinding((LinearLayout) inflate, frameLayout, frameLayout2, imageView);
                    return binding;
                }
                i = R.id.iv_back;
            } else {
                i = R.id.f_fl;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
