// Stand-in for the unserved com.shulin.tools banner (com.shulin.tools.widget.banner.Banner): shows its
// images one at a time, switching every duration ms once started; a tap reports the shown position.
package com.shulin.tools.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    public interface OnItemClickListener {
        void onItemClick(android.view.View view, int position);
    }

    private final List<Object> images = new ArrayList<>();
    private final ImageView imageView;
    private ImageLoaderInterface imageLoader;
    private OnItemClickListener onItemClickListener;
    private long duration = 3000;
    private int speed = 800;
    private int position;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (images.isEmpty()) return;
            show((position + 1) % images.size());
            postDelayed(this, duration);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(v -> {
            if (onItemClickListener != null && !images.isEmpty()) onItemClickListener.onItemClick(v, position);
        });
    }

    public void setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setImages(List<?> list) {
        images.clear();
        images.addAll(list);
    }

    /** The images set, in order. */
    public List<Object> getImages() {
        return images;
    }

    /** Shows the first image and switches every duration ms. */
    public void start() {
        removeCallbacks(next);
        if (images.isEmpty()) return;
        show(0);
        postDelayed(next, duration);
    }

    private void show(int index) {
        position = index;
        if (imageLoader != null) imageLoader.displayImage(getContext(), images.get(index), imageView);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
