/*
 * Binds activity_vip_update, which is rooted at a FrameLayout, and looks up the price text, the
 * upgrade button and the DragFloatActionView. Both inflate overloads end in bind, which casts the
 * given view and lets the private constructor find the three children by id.
 */
package core.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;
import com.telvetec.breas.mvvm.view.widget.DragFloatActionView;

/** Binding of activity_vip_update, the upgrade page. */
public final class ActivityVipUpdateBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView upgradeButton;

    @NonNull
    public final DragFloatActionView dragIcon;

    /**
     * These lookups are not checked, so a missing id leaves its field null.
     */
    private ActivityVipUpdateBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.tvPrice = rootView.findViewById(R.id.tv_price);
        this.upgradeButton = rootView.findViewById(R.id.upgrade_button);
        this.dragIcon = rootView.findViewById(R.id.drag_icon);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVipUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVipUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can build layout params for the root; attaching to
        // it is done separately below.
        View root = inflater.inflate(R.layout.activity_vip_update, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityVipUpdateBinding bind(@NonNull View rootView) {
        return new ActivityVipUpdateBinding((FrameLayout) rootView);
    }
}
