/*
 * Binds fragment_task_list, which is rooted at a LinearLayout and holds the title and coins
 * TextViews and a RecyclerView. inflate(inflater) delegates to the three-argument inflate with no
 * parent. That overload inflates the layout, adds the root to the parent when asked, then calls
 * bind, which casts the view while the constructor looks up the children by id.
 */
package core.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of fragment_task_list: the welfare tasks and the coins. */
public final class FragmentTaskListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvCoins;

    @NonNull
    public final RecyclerView rv;

    private FragmentTaskListBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.tvCoins = rootView.findViewById(R.id.tv_coins);
        // No null check follows, so a missing id leaves that field null.
        this.rv = rootView.findViewById(R.id.rv);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the root layout params from that parent without
        // adding it yet; the next line adds it only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_task_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentTaskListBinding bind(@NonNull View rootView) {
        return new FragmentTaskListBinding((LinearLayout) rootView);
    }
}
