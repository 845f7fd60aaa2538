/*
 * Binds the activity_set_up_edit layout: nickname and sign fields, sex, id and copy texts, and a
 * FrameLayout that also carries the title bar. inflate finds the six direct views, checks them,
 * then builds the title bar binding over that same FrameLayout, so include.getRoot() and fl are
 * one view.
 */
package app.core.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of R.layout.activity_set_up_edit. */
public final class ActivitySetUpEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Built by TitleRightIncludeBinding.bind over fl, so its back icon, title and right text are
     * looked up inside fl.
     */
    @NonNull
    public final TitleRightIncludeBinding include;

    @NonNull
    public final FrameLayout fl;

    @NonNull
    public final EditText etNickName;

    @NonNull
    public final EditText etSign;

    @NonNull
    public final TextView tvSex;

    @NonNull
    public final TextView tvId;

    @NonNull
    public final TextView tvCopy;

    public ActivitySetUpEditBinding(@NonNull LinearLayout rootView, @NonNull TitleRightIncludeBinding include, @NonNull FrameLayout fl, @NonNull EditText etNickName, @NonNull EditText etSign, @NonNull TextView tvSex, @NonNull TextView tvId, @NonNull TextView tvCopy) {
        this.rootView = rootView;
        this.include = include;
        this.fl = fl;
        this.etNickName = etNickName;
        this.etSign = etSign;
        this.tvSex = tvSex;
        this.tvId = tvId;
        this.tvCopy = tvCopy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySetUpEditBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_set_up_edit, null, false);
        FrameLayout fl = root.findViewById(R.id.fl);
        EditText etNickName = root.findViewById(R.id.et_nick_name);
        EditText etSign = root.findViewById(R.id.et_sign);
        TextView tvSex = root.findViewById(R.id.tv_sex);
        TextView tvId = root.findViewById(R.id.tv_id);
        TextView tvCopy = root.findViewById(R.id.tv_copy);
        // fl is checked here, before bind runs, so bind never receives null.
        if (fl == null || etNickName == null || etSign == null || tvSex == null || tvId == null || tvCopy == null) {
            throw new NullPointerException("Missing required view in " + root.getResources().getResourceName(R.layout.activity_set_up_edit));
        }
        // bind can still throw, if fl lacks iv_back, tv_title or tv_right, and its message then
        // names fl's id rather than this layout.
        return new ActivitySetUpEditBinding((LinearLayout) root, TitleRightIncludeBinding.bind(fl), fl, etNickName, etSign, tvSex, tvId, tvCopy);
    }
}
