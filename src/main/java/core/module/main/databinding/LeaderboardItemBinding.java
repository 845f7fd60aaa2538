/*
 * Holds the single title view of a leaderboard tab, built from item_filter.
 * LeaderboardTitleAdapter inflates one per board and sets its text, weight and selection.
 */
package core.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of layout item_filter. */
public final class LeaderboardItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvTitle;

    public LeaderboardItemBinding(LinearLayout rootView, TextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LeaderboardItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LeaderboardItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.item_filter, parent, false);
        if (attach) {
            parent.addView(root);
        }
        // The root must be a LinearLayout. tv_title is the only child looked up, so no other view
        // in the layout can be reached through this binding.
        return new LeaderboardItemBinding((LinearLayout) root, root.findViewById(R.id.tv_title));
    }
}
