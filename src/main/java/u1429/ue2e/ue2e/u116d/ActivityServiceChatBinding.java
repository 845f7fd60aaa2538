/*
 * Holds the service chat layout's views, a WebView among them, as typed fields for the screen that
 * shows them. The constructor only stores the views it is handed. getRoot returns the root
 * LinearLayout it was given.
 */
package u1429.ue2e.ue2e.u116d;

import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of the service chat layout (activity_service_chat). */
public final class ActivityServiceChatBinding implements ViewBinding {
    /**
     * Private, so it is reached only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout ll;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final WebView wv;

    /**
     * Nothing is looked up here; each argument goes into its field unchanged.
     */
    public ActivityServiceChatBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout container,
            @NonNull ImageView ivBack,
            @NonNull LinearLayout ll,
            @NonNull TextView tvTitle,
            @NonNull WebView wv) {
        this.rootView = rootView;
        this.container = container;
        this.ivBack = ivBack;
        this.ll = ll;
        this.tvTitle = tvTitle;
        this.wv = wv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
