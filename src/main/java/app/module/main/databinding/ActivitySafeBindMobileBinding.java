/*
 * Inflates the bind-mobile layout and holds its views as typed final fields under the LinearLayout
 * root. inflate looks up each view by id and fails at once if any is missing, and only then builds
 * the binding, so a binding made there never holds a null view. The constructor stores views found
 * elsewhere without checking them.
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

/** Binding of R.layout.activity_safe_bind_mobile. */
public final class ActivitySafeBindMobileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout fl;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final EditText etMobile;

    @NonNull
    public final ImageView ivMobileClear;

    @NonNull
    public final EditText etVerifyCode;

    @NonNull
    public final TextView tvResend;

    @NonNull
    public final TextView tvFinish;

    /**
     * etMobile and etVerifyCode are both EditTexts, and tvResend and tvFinish are both TextViews,
     * so a swapped argument compiles; keep the parameter order.
     */
    public ActivitySafeBindMobileBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fl, @NonNull ImageView ivBack, @NonNull EditText etMobile, @NonNull ImageView ivMobileClear, @NonNull EditText etVerifyCode, @NonNull TextView tvResend, @NonNull TextView tvFinish) {
        this.rootView = rootView;
        this.fl = fl;
        this.ivBack = ivBack;
        this.etMobile = etMobile;
        this.ivMobileClear = ivMobileClear;
        this.etVerifyCode = etVerifyCode;
        this.tvResend = tvResend;
        this.tvFinish = tvFinish;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySafeBindMobileBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is built detached and its layout_ attributes have no
        // parent to apply to.
        View root = inflater.inflate(R.layout.activity_safe_bind_mobile, null, false);
        FrameLayout fl = root.findViewById(R.id.fl);
        ImageView ivBack = root.findViewById(R.id.iv_back);
        EditText etMobile = root.findViewById(R.id.et_mobile);
        ImageView ivMobileClear = root.findViewById(R.id.iv_mobile_clear);
        EditText etVerifyCode = root.findViewById(R.id.et_verify_code);
        TextView tvResend = root.findViewById(R.id.tv_resend);
        TextView tvFinish = root.findViewById(R.id.tv_finish);
        if (fl == null || ivBack == null || etMobile == null || ivMobileClear == null || etVerifyCode == null || tvResend == null || tvFinish == null) {
            // The message names the layout by its full resource name, in the form
            // package:layout/name.
            throw new NullPointerException("Missing required view in " + root.getResources().getResourceName(R.layout.activity_safe_bind_mobile));
        }
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        return new ActivitySafeBindMobileBinding((LinearLayout) root, fl, ivBack, etMobile, ivMobileClear, etVerifyCode, tvResend, tvFinish);
    }
}
