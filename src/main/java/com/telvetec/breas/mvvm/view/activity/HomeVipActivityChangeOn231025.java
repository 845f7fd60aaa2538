/*
 * Hosts HomeVipFragmentChangeOn231025 in the f_fl container and adds no header, listeners or click
 * handling of its own. inflateBinding requires the f_fl frame to exist, and initView adds the
 * fragment to it in one committed transaction.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.base.framework.ui.BaseActivity;
import com.comic.app.databinding.ActivityHomeVipBinding;
import com.telvetec.breas.R;
import com.telvetec.breas.mvvm.view.fragment.HomeVipFragmentChangeOn231025;

public final class HomeVipActivityChangeOn231025 extends BaseActivity {
    @Override
    public void onClick(View v) {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        HomeVipFragmentChangeOn231025 homeVipFragmentChangeOn231025 = new HomeVipFragmentChangeOn231025();
        // commit schedules the add rather than running it, so the fragment appears in f_fl after
        // initView returns.
        getSupportFragmentManager().beginTransaction().add(R.id.f_fl, homeVipFragmentChangeOn231025).commit();
    }

    @Override
    public ViewBinding inflateBinding() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_home_vip, (ViewGroup) null, false);
        FrameLayout frameLayout = (FrameLayout) inflate.findViewById(R.id.f_fl);
        // A layout without f_fl throws here, with that view's resource name in the message.
        if (frameLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.f_fl)));
        }
        // The inflated root itself must be a FrameLayout, separate from the f_fl container inside
        // it.
        ActivityHomeVipBinding binding = new ActivityHomeVipBinding((FrameLayout) inflate, frameLayout);
        return binding;
    }
}
