/*
 * Holds the views of the activity_reimburse layout, each found once by id, so the refund screen's
 * code can use them without further lookups. Both inflate overloads inflate the layout and hand
 * its root to bind. bind casts the root to FrameLayout and passes it to the private constructor,
 * which looks up every field under that root. The one-argument inflate forwards with no parent and
 * no attach.
 */
package app.main.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;
import com.telvetec.breas.R;

/** Binding of activity_reimburse, the refund request screen. */
public final class ActivityReimburseBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout fl;

    @NonNull
    public final SpringLayout sl;

    @NonNull
    public final TextView tvNickName;

    @NonNull
    public final TextView tvUseTime;

    @NonNull
    public final TextView tvStretch;

    @NonNull
    public final EditText edReason;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final EditText edPhone;

    @NonNull
    public final TextView btSubmit;

    /**
     * findViewById returns null for an id that is not in the layout, and nothing here checks the
     * results, so a missing id leaves its field null.
     */
    private ActivityReimburseBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.fl = rootView.findViewById(R.id.fl);
        this.sl = rootView.findViewById(R.id.sl);
        this.tvNickName = rootView.findViewById(R.id.tv_nick_name);
        this.tvUseTime = rootView.findViewById(R.id.tv_use_time);
        this.tvStretch = rootView.findViewById(R.id.tv_stretch);
        this.edReason = rootView.findViewById(R.id.ed_reason);
        this.tvNum = rootView.findViewById(R.id.tv_num);
        this.edPhone = rootView.findViewById(R.id.ed_phone);
        this.btSubmit = rootView.findViewById(R.id.bt_submit);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReimburseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReimburseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With a non-null parent and attach false, the parent still supplies the root's layout
        // params. The root is then added by hand, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_reimburse, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityReimburseBinding bind(@NonNull View rootView) {
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        return new ActivityReimburseBinding((FrameLayout) rootView);
    }
}
