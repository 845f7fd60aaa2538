/*
 * Binds the set-password screen: one password field with its clear icon, a finish text, a back
 * icon and a FrameLayout under a LinearLayout root. inflate finds the five children by id, mixing
 * camelCase and snake_case ids, and throws NullPointerException naming the layout if any is
 * missing, so a returned binding has every field set.
 */
package app.core.main.databinding;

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

/** Binding of R.layout.activity_safe_set_password. */
public final class ActivitySafeSetPasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout fl;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final ImageView ivPasswordClear;

    @NonNull
    public final TextView tvFinish;

    public ActivitySafeSetPasswordBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fl, @NonNull ImageView ivBack, @NonNull EditText etPassword, @NonNull ImageView ivPasswordClear, @NonNull TextView tvFinish) {
        this.rootView = rootView;
        this.fl = fl;
        this.ivBack = ivBack;
        this.etPassword = etPassword;
        this.ivPasswordClear = ivPasswordClear;
        this.tvFinish = tvFinish;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySafeSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout attributes declared on the root are not applied until it is
        // placed in a parent.
        View root = inflater.inflate(R.layout.activity_safe_set_password, null, false);
        FrameLayout fl = root.findViewById(R.id.fl);
        ImageView ivBack = root.findViewById(R.id.ivBack);
        EditText etPassword = root.findViewById(R.id.et_password);
        ImageView ivPasswordClear = root.findViewById(R.id.ivPasswordClear);
        TextView tvFinish = root.findViewById(R.id.tvFinish);
        // Any missing child aborts here rather than later when the screen uses it.
        if (fl == null || ivBack == null || etPassword == null || ivPasswordClear == null || tvFinish == null) {
            throw new NullPointerException("Missing required view in " + root.getResources().getResourceName(R.layout.activity_safe_set_password));
        }
        // ivBack and ivPasswordClear are both ImageViews, so only their order in this call keeps
        // them apart.
        return new ActivitySafeSetPasswordBinding((LinearLayout) root, fl, ivBack, etPassword, ivPasswordClear, tvFinish);
    }
}
