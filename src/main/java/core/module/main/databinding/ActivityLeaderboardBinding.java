/*
 * Holds the views of the leaderboard screen: a back button, a title image, a guideline and two
 * lists. inflate builds the tree from activity_leaderboard, can add it to a parent, and looks up
 * each child by id once for the constructor.
 */
package core.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of layout activity_leaderboard. */
public final class ActivityLeaderboardBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView back;
    public final FrameLayout fl;
    /**
     * A Guideline is a ConstraintLayout helper that positions other views and is not drawn; it is
     * held here like the other views.
     */
    public final Guideline guideline;
    public final ImageView ivBgTitle;
    public final RecyclerView rv;
    public final RecyclerView rvDe;

    public ActivityLeaderboardBinding(ConstraintLayout rootView, ImageView back, FrameLayout fl, Guideline guideline, ImageView ivBgTitle, RecyclerView rv, RecyclerView rvDe) {
        this.rootView = rootView;
        this.back = back;
        this.fl = fl;
        this.guideline = guideline;
        this.ivBgTitle = ivBgTitle;
        this.rv = rv;
        this.rvDe = rvDe;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityLeaderboardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLeaderboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_leaderboard, parent, false);
        // attach true needs a non-null parent, or addView throws.
        if (attach) {
            parent.addView(root);
        }
        // The root must be a ConstraintLayout. rv and rvDe are two separate lists, found by the
        // ids rv and rv_de, and the back button is found by the id back.
        return new ActivityLeaderboardBinding((ConstraintLayout) root, root.findViewById(R.id.back), root.findViewById(R.id.fl), root.findViewById(R.id.guideline), root.findViewById(R.id.iv_bg_title), root.findViewById(R.id.rv), root.findViewById(R.id.rv_de));
    }
}
