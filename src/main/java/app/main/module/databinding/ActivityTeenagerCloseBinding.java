/*
 * Holds the four views of activity_teenager_close, a FrameLayout, an ImageView, a VerifyCodeView
 * and a TextView, under a LinearLayout root. The only inflate inflates with no parent and finds
 * each view by id. If any view is absent it throws NullPointerException naming the layout, so a
 * binding built by inflate has every field set. The public constructor only stores what it is
 * given and checks nothing.
 */
package app.main.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.shulin.tools.widget.VerifyCodeView;
import com.telvetec.breas.R;

/** Binding of R.layout.activity_teenager_close. */
public final class ActivityTeenagerCloseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout fl;

    @NonNull
    public final ImageView iv;

    @NonNull
    public final VerifyCodeView et;

    @NonNull
    public final TextView tv;

    public ActivityTeenagerCloseBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fl, @NonNull ImageView iv, @NonNull VerifyCodeView et, @NonNull TextView tv) {
        this.rootView = rootView;
        this.fl = fl;
        this.iv = iv;
        this.et = et;
        this.tv = tv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTeenagerCloseBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater does not apply the layout params declared on the root.
        View rootView = inflater.inflate(R.layout.activity_teenager_close, null, false);
        FrameLayout fl = rootView.findViewById(R.id.fl);
        ImageView iv = rootView.findViewById(R.id.iv);
        VerifyCodeView et = rootView.findViewById(R.id.et);
        TextView tv = rootView.findViewById(R.id.tv);
        if (fl == null || iv == null || et == null || tv == null) {
            throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.activity_teenager_close));
        }
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new ActivityTeenagerCloseBinding((LinearLayout) rootView, fl, iv, et, tv);
    }
}
