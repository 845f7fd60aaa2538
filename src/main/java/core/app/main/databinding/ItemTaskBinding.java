/*
 * Holds the views of one task row: a LinearLayout root with a title, a reward and an action text.
 * inflate builds the row from the item_task layout and bind wraps a row already inflated; both
 * reach the private constructor, which looks the three text views up by id under the root.
 */
package core.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of item_task: one welfare task. */
public final class ItemTaskBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvReward;

    @NonNull
    public final TextView tvAction;

    private ItemTaskBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.tvReward = rootView.findViewById(R.id.tv_reward);
        this.tvAction = rootView.findViewById(R.id.tv_action);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false and added by hand, so one call serves both cases; when
        // attachToParent is true, parent must not be null or addView throws.
        View root = inflater.inflate(R.layout.item_task, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemTaskBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout; any other view type makes this cast throw
        // ClassCastException.
        return new ItemTaskBinding((LinearLayout) rootView);
    }
}
