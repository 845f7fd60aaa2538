/*
 * Binds a title bar found inside a view that already exists instead of inflating one: bind
 * searches the given view for the back icon, title and right text. ActivitySetUpEditBinding calls
 * it with its fl FrameLayout.
 */
package app.core.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telvetec.breas.R;

/** Binding of a title bar with a back button, a title and an action on the right. */
public final class TitleRightIncludeBinding implements ViewBinding {
    /**
     * Any View, kept as passed to bind; getRoot returns it unchanged.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvRight;

    public TitleRightIncludeBinding(@NonNull View rootView, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull TextView tvRight) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.tvRight = tvRight;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleRightIncludeBinding bind(@NonNull View rootView) {
        // findViewById searches rootView and all its descendants, so the three views may sit at
        // any depth under it.
        ImageView ivBack = rootView.findViewById(R.id.iv_back);
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        TextView tvRight = rootView.findViewById(R.id.tv_right);
        if (ivBack == null || tvTitle == null || tvRight == null) {
            // The message names rootView's own id, not a layout, since this binding inflates none.
            throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(rootView.getId()));
        }
        return new TitleRightIncludeBinding(rootView, ivBack, tvTitle, tvRight);
    }
}
