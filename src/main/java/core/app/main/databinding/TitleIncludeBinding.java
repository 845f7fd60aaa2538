/*
 * Holds the shared title bar: a back button and a title text under a root of any view type. bind
 * looks both up by id and builds the binding; the constructor is also public for callers that
 * already hold the views.
 */
package core.app.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of the layout that the screen inflates by id. */
public final class TitleIncludeBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvTitle;

    public TitleIncludeBinding(@NonNull View rootView,
            @NonNull ImageView ivBack,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Binds the included title bar: its back button and its title. */
    @NonNull
    public static TitleIncludeBinding bind(@NonNull View rootView) {
        ImageView ivBack = rootView.findViewById(com.telvetec.breas.R.id.iv_back);
        TextView tvTitle = rootView.findViewById(com.telvetec.breas.R.id.tv_title);
        // Either view missing fails at once with a NullPointerException naming the root's
        // resource, instead of handing out a binding with a null field.
        if (ivBack == null || tvTitle == null) {
            throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(rootView.getId()));
        }
        return new TitleIncludeBinding(rootView, ivBack, tvTitle);
    }
}
