/*
 * Holds the web page screen's views under a LinearLayout root: a frame, a back button, a title, a
 * WebView and an inner LinearLayout container. The caller finds the views and passes them to the
 * public constructor, which only stores them; getRoot gives the root for display.
 */
package core.app.main.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of the layout that the screen inflates by id. */
public final class WebViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout fl;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView tvTitle;

    /**
     * The WebView that shows the page; the binding only holds the reference, so loading pages into
     * it and releasing it are up to the screen.
     */
    @NonNull
    public final WebView wv;

    public WebViewBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout fl,
            @NonNull ImageView ivBack,
            @NonNull LinearLayout container,
            @NonNull TextView tvTitle,
            @NonNull WebView wv) {
        this.rootView = rootView;
        this.fl = fl;
        this.ivBack = ivBack;
        this.container = container;
        this.tvTitle = tvTitle;
        this.wv = wv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
