/*
 * Inflates the cancel-account layout and holds its five views as typed final fields under the
 * LinearLayout root. inflate finds each view by id and throws if any is missing, before building
 * the binding; the constructor takes views found elsewhere without checking them.
 */
package app.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of R.layout.activity_safe_cancel. */
public final class ActivitySafeCancelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout fl;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvUsername;

    @NonNull
    public final EditText etContent;

    @NonNull
    public final TextView tvConfirm;

    /**
     * tvUsername and tvConfirm are both TextViews, so swapping them compiles; keep the parameter
     * order.
     */
    public ActivitySafeCancelBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fl, @NonNull ImageView ivBack, @NonNull TextView tvUsername, @NonNull EditText etContent, @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.fl = fl;
        this.ivBack = ivBack;
        this.tvUsername = tvUsername;
        this.etContent = etContent;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySafeCancelBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the detached root's layout_ attributes are not applied.
        View root = inflater.inflate(R.layout.activity_safe_cancel, null, false);
        FrameLayout fl = root.findViewById(R.id.fl);
        ImageView ivBack = root.findViewById(R.id.iv_back);
        TextView tvUsername = root.findViewById(R.id.tv_username);
        EditText etContent = root.findViewById(R.id.et_content);
        TextView tvConfirm = root.findViewById(R.id.tv_confirm);
        // One check covers all five views, so the exception names the layout but not which id is
        // missing.
        if (fl == null || ivBack == null || tvUsername == null || etContent == null || tvConfirm == null) {
            throw new NullPointerException("Missing required view in " + root.getResources().getResourceName(R.layout.activity_safe_cancel));
        }
        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new ActivitySafeCancelBinding((LinearLayout) root, fl, ivBack, tvUsername, etContent, tvConfirm);
    }
}
