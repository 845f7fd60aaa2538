/*
 * Inflates activity_login_sms and holds its views: the back image and header frame, the input
 * EditText with its clear icon, the send TextView, three LinearLayout entries and the protocol
 * text. inflate looks each view up by id, fails if any is missing, and builds the binding. The
 * screen uses getRoot() as its content and wires the public fields.
 */
package common.module.login.databinding;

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

/** Binding of R.layout.activity_login_sms. */
public final class ActivityLoginSmsBinding implements ViewBinding {
    /**
     * The root of the inflated tree, typed LinearLayout because inflate casts it to that.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout fl;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final EditText et;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final TextView tvSend;

    @NonNull
    public final LinearLayout llPassword;

    @NonNull
    public final LinearLayout llQq;

    @NonNull
    public final LinearLayout llOneKey;

    @NonNull
    public final TextView tvProtocol;

    /**
     * Only stores the views; a caller other than inflate must pass views it has already found.
     */
    public ActivityLoginSmsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fl, @NonNull ImageView ivBack, @NonNull EditText et, @NonNull ImageView ivClear, @NonNull TextView tvSend, @NonNull LinearLayout llPassword, @NonNull LinearLayout llQq, @NonNull LinearLayout llOneKey, @NonNull TextView tvProtocol) {
        this.rootView = rootView;
        this.fl = fl;
        this.ivBack = ivBack;
        this.et = et;
        this.ivClear = ivClear;
        this.tvSend = tvSend;
        this.llPassword = llPassword;
        this.llQq = llQq;
        this.llOneKey = llOneKey;
        this.tvProtocol = tvProtocol;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginSmsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the tree is built detached and the root takes no layout params
        // from a container.
        View root = inflater.inflate(R.layout.activity_login_sms, null, false);
        FrameLayout fl = root.findViewById(R.id.fl);
        ImageView ivBack = root.findViewById(R.id.iv_back);
        EditText et = root.findViewById(R.id.et);
        ImageView ivClear = root.findViewById(R.id.iv_clear);
        TextView tvSend = root.findViewById(R.id.tv_send);
        LinearLayout llPassword = root.findViewById(R.id.ll_password);
        LinearLayout llQq = root.findViewById(R.id.ll_qq);
        LinearLayout llOneKey = root.findViewById(R.id.ll_one_key);
        TextView tvProtocol = root.findViewById(R.id.tv_protocol);
        // All nine lookups must succeed; a single null aborts the binding with a
        // NullPointerException that names the layout.
        if (fl == null || ivBack == null || et == null || ivClear == null || tvSend == null || llPassword == null || llQq == null || llOneKey == null || tvProtocol == null) {
            throw new NullPointerException("Missing required view in " + root.getResources().getResourceName(R.layout.activity_login_sms));
        }
        // Throws ClassCastException if the top view of activity_login_sms is not a LinearLayout.
        return new ActivityLoginSmsBinding((LinearLayout) root, fl, ivBack, et, ivClear, tvSend, llPassword, llQq, llOneKey, tvProtocol);
    }
}
