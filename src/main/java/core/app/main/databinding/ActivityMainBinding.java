/*
 * Inflates activity_main, whose root is a RelativeLayout, and in the constructor looks up by id
 * the content frame, the bottom bar, the floating coupon, the open-book layout and ivTemp. inflate
 * is the only entry point, since the constructor is private.
 */
package core.app.main.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telvetec.breas.R;
import com.telvetec.breas.mvvm.view.widget.BottomNavigationBar;
import com.telvetec.breas.mvvm.view.widget.FloatCouponView;
import com.telvetec.breas.mvvm.view.widget.OpenBookLayout;

/** Binding of the main screen (activity_main): the tab content, the bottom bar and the floats. */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rl;
    @NonNull
    public final ImageView ivTemp;
    @NonNull
    public final BottomNavigationBar bottomBar;
    @NonNull
    public final FrameLayout flContent;
    @NonNull
    public final FloatCouponView floatCoupon;
    @NonNull
    public final OpenBookLayout openBookLayout;

    /**
     * The lookups run directly in the constructor with no null check, so a missing id leaves that
     * field null.
     */
    private ActivityMainBinding(RelativeLayout rl) {
        this.rl = rl;
        ivTemp = rl.findViewById(R.id.iv_temp);
        bottomBar = rl.findViewById(R.id.bottom_bar);
        flContent = rl.findViewById(R.id.flContent);
        floatCoupon = rl.findViewById(R.id.float_coupon);
        openBookLayout = rl.findViewById(R.id.open_book_layout);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated detached with a null parent; the cast throws ClassCastException unless the
        // layout's top view is a RelativeLayout.
        return new ActivityMainBinding((RelativeLayout) inflater.inflate(R.layout.activity_main, null, false));
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rl;
    }
}
