/*
 * Holds the activity_home_vip tree: a FrameLayout root and one inner FrameLayout, flContainer,
 * found once in inflate. getRoot returns the root unchanged.
 */
package app.comic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of layout activity_home_vip. */
public final class ActivityHomeVipBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout flContainer;

    public ActivityHomeVipBinding(FrameLayout rootView, FrameLayout flContainer) {
        this.rootView = rootView;
        this.flContainer = flContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityHomeVipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attach needs a non-null parent. The one-argument form passes none, so the root's
     * layout_ attributes are ignored.
     */
    public static ActivityHomeVipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_home_vip, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return new ActivityHomeVipBinding((FrameLayout) root, root.findViewById(R.id.fl_container));
    }
}
