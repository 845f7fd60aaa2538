// Stand-in for com.shulin.tools.widget.banner.BannerVip of the unserved com.shulin.tools library: the
// VIP page's banner, a Banner that also draws a badge and a label per entry, follows the page's
// lifecycle and can be paused.
package com.shulin.tools.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.common.tools.widget.loader.BannerImageLoader;
import com.common.tools.widget.loader.BannerSubscriptLoader;

public class BannerVip extends Banner implements DefaultLifecycleObserver {
    public interface OnItemClickListener extends Banner.OnItemClickListener {
    }

    private boolean playing;
    private final ImageView subscript;
    private final TextView label;
    private BannerSubscriptLoader subscriptLoader;

    public BannerVip(Context context) {
        this(context, null);
    }

    public BannerVip(Context context, AttributeSet attrs) {
        super(context, attrs);
        subscript = new ImageView(context);
        label = new TextView(context);
        addView(subscript, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImageLoader(BannerImageLoader loader) {
        super.setImageLoader(loader::displayImage);
    }

    public void setImageLoaderSubscript(BannerSubscriptLoader loader) {
        subscriptLoader = loader;
    }

    /** The dots under the banner (not drawn by the stand-in). */
    public void setIndicatorView(View indicator) {
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    @Override
    public void start() {
        super.start();
        if (subscriptLoader != null && !getImages().isEmpty()) {
            subscriptLoader.displayImage(getContext(), getImages().get(0), subscript, 0);
            subscriptLoader.displayText(getContext(), getImages().get(0), label, 0);
        }
    }

    public void onResume() {
        if (playing) super.start();
    }

    /** The stand-in keeps switching while paused. */
    public void onPause() {
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        onResume();
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        onPause();
    }
}
