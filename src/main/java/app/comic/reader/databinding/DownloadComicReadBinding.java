/*
 * Holds the download_comic_read tree: a FrameLayout root with twenty-four views in final fields.
 * Among them are a SpringLayout, the ComicReadRecyclerView crrv, two SeekBars, and several
 * brightness, night, progress, top and bottom views. The caller must find every view by id and
 * pass it to the constructor. getRoot returns the root unchanged.
 */
package app.comic.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;
import com.telvetec.breas.R;
import com.telvetec.breas.mvvm.view.widget.ComicReadRecyclerView;

/** Binding of layout download_comic_read. */
public final class DownloadComicReadBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final LinearLayout bottomLl;
    public final LinearLayout llBrightness;
    public final LinearLayout llChapter;
    public final LinearLayout llClose;
    public final LinearLayout llMenuProgress;
    public final ConstraintLayout clBrightness;
    public final ComicReadRecyclerView crrv;
    public final ImageView ivBrightnessMode;
    public final ImageView ivNight;
    public final ImageView ivBrightnessLow;
    public final ImageView ivBrightnessHigh;
    public final ImageView ivPrevious;
    public final ImageView ivNext;
    public final ImageView ivMask;
    /**
     * Declared FrameLayout, unlike the other ll-prefixed fields, which are LinearLayout.
     */
    public final FrameLayout llProgress;
    public final SeekBar sbBrightness;
    public final SeekBar sbProgress;
    public final SpringLayout springLayout;
    public final FrameLayout topFl;
    public final ImageView topIvBack;
    public final TextView topTvName;
    public final TextView tvProgress;
    /**
     * viewNight and viewLine are plain Views, so only View methods, such as visibility and
     * background, apply to them without a cast.
     */
    public final View viewNight;
    public final View viewLine;

    /**
     * Arguments go to fields in the order given. With eight ImageViews and five LinearLayouts
     * among them, a swapped argument still compiles and binds the wrong view to a field.
     */
    public DownloadComicReadBinding(FrameLayout rootView, LinearLayout bottomLl, LinearLayout llBrightness, LinearLayout llChapter, LinearLayout llClose, LinearLayout llMenuProgress, ConstraintLayout clBrightness, ComicReadRecyclerView crrv, ImageView ivBrightnessMode, ImageView ivNight, ImageView ivBrightnessLow, ImageView ivBrightnessHigh, ImageView ivPrevious, ImageView ivNext, ImageView ivMask, FrameLayout llProgress, SeekBar sbBrightness, SeekBar sbProgress, SpringLayout springLayout, FrameLayout topFl, ImageView topIvBack, TextView topTvName, TextView tvProgress, View viewNight, View viewLine) {
        this.rootView = rootView;
        this.bottomLl = bottomLl;
        this.llBrightness = llBrightness;
        this.llChapter = llChapter;
        this.llClose = llClose;
        this.llMenuProgress = llMenuProgress;
        this.clBrightness = clBrightness;
        this.crrv = crrv;
        this.ivBrightnessMode = ivBrightnessMode;
        this.ivNight = ivNight;
        this.ivBrightnessLow = ivBrightnessLow;
        this.ivBrightnessHigh = ivBrightnessHigh;
        this.ivPrevious = ivPrevious;
        this.ivNext = ivNext;
        this.ivMask = ivMask;
        this.llProgress = llProgress;
        this.sbBrightness = sbBrightness;
        this.sbProgress = sbProgress;
        this.springLayout = springLayout;
        this.topFl = topFl;
        this.topIvBack = topIvBack;
        this.topTvName = topTvName;
        this.tvProgress = tvProgress;
        this.viewNight = viewNight;
        this.viewLine = viewLine;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
