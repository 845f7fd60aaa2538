/*
 * Shows the pages of a downloaded comic in a vertical list, where the comic arrives as JSON in the
 * intent extra "DATA" and its page list becomes the adapter's data. Tapping menu entries hides the
 * top and bottom bars by sliding them off screen, then slides the progress or brightness panel
 * into view; boolean fields record which of these are shown so repeated taps do nothing.
 * updateProgress maps a list position to its page content and refreshes the page counter and
 * progress seek bar, and releasing that seek bar scrolls to the chapter's start position from
 * chapterPositions plus the chosen page. Brightness mode, brightness value and night mode are
 * restored from three SharedPreferences files when the view is set up.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.google.gson.reflect.TypeToken;
import com.telvetec.breas.mvvm.model.bean.ChapterDetails;
import com.telvetec.breas.mvvm.model.bean.dto.convert.DownloadComicBean;
import com.telvetec.breas.mvvm.view.widget.ComicReadRecyclerView;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.comic.reader.databinding.DownloadComicReadBinding;
import app.comic.reader.feature.read.adapter.page.ComicReadAdapter;
import app.comic.reader.feature.read.listener.ComicEventListener;
import app.comic.reader.feature.read.listener.BrightnessSeekListener;
import app.comic.reader.feature.read.listener.ComicScrollListener;
import com.telvetec.breas.mvvm.view.utils.ToastUtils;
import com.telvetec.breas.module.ui.util.StringUtils;
import core.base.ui.activity.BaseActivity;
import com.common.core.base.BaseAdapter;
import app.common.tools.util.ActivityNavigator;
import com.common.core.util.JsonUtils;

import unnamed.ReaderSwitchClickListener;

/**
 * @Description: 本地阅读界面
 */
public final class DownloadComicReadActivityV3 extends BaseActivity<DownloadComicReadBinding> {
    /**
     * hideControls acts only while this is true and then clears it, so later calls skip the
     * animations and don't add the fullscreen flag again.
     */
    public boolean controlsVisible = true;
    public ComicReadAdapter comicAdapter;
    public DownloadComicBean comicBean;
    /**
     * Chapter id to the adapter position where that chapter starts; releasing the progress seek
     * bar adds seekProgress to this position, and a chapter without an entry gives no scroll.
     */
    public Map<String, Integer> chapterPositions = new LinkedHashMap<>();
    /**
     * Starts empty and is replaced by updateProgress whenever the page it looks up belongs to a
     * chapter with a different id.
     */
    public String currentChapterId = "";
    public LinearLayoutManager layoutManager;
    /**
     * Page at the last position given to updateProgress; null before that or when the adapter has
     * no data, and both seek bar handlers check for null before using it.
     */
    public ChapterDetails.Content currentContent;
    /**
     * Last value reported by the progress seek bar, a zero-based page index within the current
     * chapter.
     */
    public int seekProgress;
    /**
     * Both panel flags are set when onClick slides a panel in and cleared by the matching static
     * hide helper, keeping the animations from replaying.
     */
    public boolean progressPanelShown;
    public boolean brightnessPanelShown;
    /**
     * Read from the intent extra "fade"; when true, the same pair of transition animations is used
     * on opening and on finish.
     */
    public boolean fade;
    /**
     * Loaded from preferences with default 0; only the value 1 applies brightnessValue to the
     * window, and any value other than 0 selects the second icon.
     */
    public int brightnessMode;
    /**
     * Kept on a 0 to 255 scale matching the brightness seek bar; the window gets it divided by
     * 255, so 128 becomes about 0.502.
     */
    public int brightnessValue;
    public boolean nightMode;
    public int lastPosition;

    /**
     * Moves each bar off screen by its own height (top bar up, bottom bar down) while fading it
     * out, so the views keep their layout but are translated away; the fullscreen flag also hides
     * the status bar.
     */
    public final void hideControls() {
        if (controlsVisible) {
            FrameLayout topFl = getBinding().topFl;
            topFl.animate().translationY(-topFl.getHeight()).alpha(0).start();
            LinearLayout bottomLl = getBinding().bottomLl;
            bottomLl.animate().translationY(bottomLl.getHeight()).alpha(0).start();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            controlsVisible = false;
        }
    }

    /**
     * Animates the progress panel back to translation 0 and alpha 0, undoing the slide-in from
     * onClick; it does nothing if the panel flag is already false.
     */
    public static final void hideProgressPanel(DownloadComicReadActivityV3 activity) {
        if (activity.progressPanelShown) {
            FrameLayout llProgress = activity.getBinding().llProgress;
            llProgress.animate().translationY(0).alpha(0).start();
            activity.progressPanelShown = false;
        }
    }

    /**
     * Same pattern as hideProgressPanel, for the brightness panel and its flag.
     */
    public static final void hideBrightnessPanel(DownloadComicReadActivityV3 activity) {
        if (activity.brightnessPanelShown) {
            ConstraintLayout clBrightness = activity.getBinding().clBrightness;
            clBrightness.animate().translationY(0).alpha(0).start();
            activity.brightnessPanelShown = false;
        }
    }

    /**
     * Gives static access to the activity's binding through a call that takes the activity.
     */
    public static final DownloadComicReadBinding bindingOf(DownloadComicReadActivityV3 activity) {
        return activity.getBinding();
    }

    public final void updateBrightnessIcon() {
        if (brightnessMode == 0) {
            getBinding().ivBrightnessMode.setImageResource(2131492970);
        } else {
            getBinding().ivBrightnessMode.setImageResource(2131492969);
        }
    }

    /**
     * Swaps the night icon and fades the viewNight overlay to fully opaque or fully transparent,
     * so the overlay's alpha carries the night state on screen.
     */
    public final void updateNightIcon() {
        if (nightMode) {
            getBinding().ivNight.setImageResource(2131492973);
            getBinding().viewNight.animate().alpha(1.0f).start();
        } else {
            getBinding().ivNight.setImageResource(2131492972);
            getBinding().viewNight.animate().alpha(0.0f).start();
        }
    }

    /**
     * Position must be within the adapter's data, since List.get throws otherwise; for content at
     * position 4 of 12 the label reads "5/12", the seek bar max becomes 11 and its progress 4.
     */
    public static final void updateProgress(DownloadComicReadActivityV3 activity, int position, boolean fromSeek) {
        List list;
        BaseAdapter comicPageAdapter = activity.comicAdapter;
        // A missing adapter or data list yields null, which also clears any earlier content and
        // skips the refresh below.
        activity.currentContent = (comicPageAdapter == null || (list = comicPageAdapter.data) == null) ? null : (ChapterDetails.Content) list.get(position);
        ChapterDetails.Content content = activity.currentContent;
        if (content != null) {
            String progressStr = ((content.getPosition() + 1) + ("/" + content.getCount()));
            TextView textView = activity.getBinding().tvProgress;
            textView.setText(progressStr);
            SeekBar seekBar = activity.getBinding().sbProgress;
            // Max of count minus one makes the seek range 0 to count-1, matching the zero-based
            // page positions.
            seekBar.setMax(content.getCount() - 1);
            SeekBar seekBar1 = activity.getBinding().sbProgress;
            // setProgress also triggers the seek bar's onProgressChanged with fromUser false,
            // which rewrites seekProgress and the label to the same values.
            seekBar1.setProgress(content.getPosition());
            // Case-sensitive comparison; the Kotlin equals accepts null on either side, so a null
            // id is handled without a check.
            if (!kotlin.text.StringsKt.equals(activity.currentChapterId, content.getId(), false)) {
                activity.currentChapterId = content.getId();
            }
        }
    }

    @Override // android.app.Activity
    public void finish() {
        // The transition is set after super.finish so it governs the closing animation, and only
        // when the screen was opened with fade.
        super.finish();
        if (fade) {
            overridePendingTransition(2130771980, 2130771981);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Dispatches on the ids of views registered in initListeners; the ids match those looked
        // up in inflateBinding.
        switch (view.getId()) {
            // Brightness entry: acts only when the comic has page content, hiding the bars and
            // sliding the panel up by its own height while fading it in; a tap while the panel is
            // shown changes nothing.
            case 2131230841:
                DownloadComicBean downloadComicBean = comicBean;
                if ((downloadComicBean != null ? downloadComicBean.getContent() : null) != null) {
                    hideControls();
                    if (!brightnessPanelShown) {
                        brightnessPanelShown = true;
                        ConstraintLayout clBrightness = getBinding().clBrightness;
                        clBrightness.animate().translationY(-clBrightness.getHeight()).alpha(1.0f).start();
                        return;
                    }
                    return;
                }
                return;
            // Close entry shows a toast built from a string resource passed through
            // StringUtils.unescape, with an empty string as the null fallback.
            case 2131230843: {
                String text = getString(2131690088);
                ToastUtils.show(getActivity(), text != null ? StringUtils.unescape(text, "lf") : "");
                return;
            }
            // Progress entry follows the same rule as the brightness entry: content must exist and
            // the panel slides in only once.
            case 2131230844:
                DownloadComicBean downloadComicBean3 = comicBean;
                if ((downloadComicBean3 != null ? downloadComicBean3.getContent() : null) != null) {
                    hideControls();
                    if (!progressPanelShown) {
                        progressPanelShown = true;
                        FrameLayout llProgress = getBinding().llProgress;
                        llProgress.animate().translationY(-llProgress.getHeight()).alpha(1.0f).start();
                        return;
                    }
                    return;
                }
                return;
            // Previous and next buttons only show a toast from their own string resources; they
            // don't move the list.
            case 2131231099: {
                String text = getString(2131690184);
                ToastUtils.show(getActivity(), text != null ? StringUtils.unescape(text, "lf") : "");
                return;
            }
            case 2131231100: {
                String text = getString(2131690183);
                ToastUtils.show(getActivity(), text != null ? StringUtils.unescape(text, "lf") : "");
                return;
            }
            case 2131231108:
                Bundle bundle = new Bundle();
                bundle.putString("id", null);
                ActivityNavigator.INSTANCE.startActivity(ComicDetailsActivityV3.class, bundle);
                return;
            // Mask tap hides the mask and stores true in a preferences file whose name and key are
            // both the class name plus "mask"; apply writes it in the background.
            case 2131231127:
                ImageView imageView = getBinding().ivMask;
                imageView.setVisibility(View.GONE);
                Context context = getActivity();
                String title = DownloadComicReadActivityV3.class.getName() + "mask";
                SharedPreferences prefs = context.getSharedPreferences(title, Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(title, true);
                editor.apply();
                DownloadComicBean downloadComicBean2 = comicBean;
                if ((downloadComicBean2 != null ? downloadComicBean2.getContent() : null) != null) {
                    hideControls();
                    return;
                }
                return;
            // Back button goes through finish, so the fade transition applies here as well.
            case 2131232131:
                finish();
                return;
            default:
                return;
        }
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            fade = extras.getBoolean("fade");
        }
        if (fade) {
            overridePendingTransition(2130771980, 2130771981);
        }
        super.onCreate(savedInstanceState);
    }

    @Override // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
    }

    @Override // android.app.Activity
    public void onPause() {
        super.onPause();
    }

    @Override // android.app.Activity
    public void onResume() {
        super.onResume();
    }

    @Override // app.common.base.ui.BaseActivity
    public ViewBinding inflateBinding() {
        // The layout is inflated with no parent, so the root must be the FrameLayout the binding
        // takes below.
        View root = getLayoutInflater().inflate(2131427364, null, false);
        int id;
        // Each required view is looked up in turn; the first missing one is reported below
        findViews:
        {
            id = 2131230840;
            LinearLayout bottomLl = (LinearLayout) root.findViewById(id);
            if (bottomLl == null) {
                break findViews;
            }
            id = 2131230841;
            LinearLayout llBrightness = (LinearLayout) root.findViewById(id);
            if (llBrightness == null) {
                break findViews;
            }
            id = 2131230842;
            LinearLayout llChapter = (LinearLayout) root.findViewById(id);
            if (llChapter == null) {
                break findViews;
            }
            id = 2131230843;
            LinearLayout llClose = (LinearLayout) root.findViewById(id);
            if (llClose == null) {
                break findViews;
            }
            id = 2131230844;
            LinearLayout llMenuProgress = (LinearLayout) root.findViewById(id);
            if (llMenuProgress == null) {
                break findViews;
            }
            id = 2131230884;
            ConstraintLayout clBrightness = (ConstraintLayout) root.findViewById(id);
            if (clBrightness == null) {
                break findViews;
            }
            id = 2131230928;
            ComicReadRecyclerView crrv = (ComicReadRecyclerView) root.findViewById(id);
            if (crrv == null) {
                break findViews;
            }
            id = 2131231086;
            ImageView ivBrightnessMode = (ImageView) root.findViewById(id);
            if (ivBrightnessMode == null) {
                break findViews;
            }
            id = 2131231087;
            ImageView ivNight = (ImageView) root.findViewById(id);
            if (ivNight == null) {
                break findViews;
            }
            id = 2131231088;
            ImageView ivBrightnessLow = (ImageView) root.findViewById(id);
            if (ivBrightnessLow == null) {
                break findViews;
            }
            id = 2131231089;
            ImageView ivBrightnessHigh = (ImageView) root.findViewById(id);
            if (ivBrightnessHigh == null) {
                break findViews;
            }
            id = 2131231099;
            ImageView ivPrevious = (ImageView) root.findViewById(id);
            if (ivPrevious == null) {
                break findViews;
            }
            id = 2131231100;
            ImageView ivNext = (ImageView) root.findViewById(id);
            if (ivNext == null) {
                break findViews;
            }
            id = 2131231127;
            ImageView ivMask = (ImageView) root.findViewById(id);
            if (ivMask == null) {
                break findViews;
            }
            id = 2131231824;
            FrameLayout llProgress = (FrameLayout) root.findViewById(id);
            if (llProgress == null) {
                break findViews;
            }
            id = 2131231975;
            SeekBar sbBrightness = (SeekBar) root.findViewById(id);
            if (sbBrightness == null) {
                break findViews;
            }
            id = 2131231976;
            SeekBar sbProgress = (SeekBar) root.findViewById(id);
            if (sbProgress == null) {
                break findViews;
            }
            id = 2131232031;
            SpringLayout springLayout = (SpringLayout) root.findViewById(id);
            if (springLayout == null) {
                break findViews;
            }
            id = 2131232130;
            FrameLayout topFl = (FrameLayout) root.findViewById(id);
            if (topFl == null) {
                break findViews;
            }
            id = 2131232131;
            ImageView topIvBack = (ImageView) root.findViewById(id);
            if (topIvBack == null) {
                break findViews;
            }
            id = 2131232132;
            TextView topTvName = (TextView) root.findViewById(id);
            if (topTvName == null) {
                break findViews;
            }
            id = 2131232284;
            TextView tvProgress = (TextView) root.findViewById(id);
            if (tvProgress == null) {
                break findViews;
            }
            id = 2131232358;
            View viewNight = root.findViewById(id);
            if (viewNight == null) {
                break findViews;
            }
            id = 2131232359;
            View viewLine = root.findViewById(id);
            if (viewLine == null) {
                break findViews;
            }
            // Reached only when all 24 views were found; the root cast fails if the layout's root
            // is not a FrameLayout.
            DownloadComicReadBinding inflate = new DownloadComicReadBinding((FrameLayout) root, bottomLl,
                    llBrightness, llChapter, llClose, llMenuProgress,
                    clBrightness, crrv, ivBrightnessMode, ivNight, ivBrightnessLow,
                    ivBrightnessHigh, ivPrevious, ivNext, ivMask, llProgress,
                    sbBrightness, sbProgress, springLayout, topFl, topIvBack,
                    topTvName, tvProgress, viewNight, viewLine);
            return inflate;
        }
        // id still holds the last id tried, which is the one that was not found, so the error
        // names that view's resource.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // app.common.base.ui.BaseActivity
    public void initView() {
        Context activityContext = getActivity();
        FrameLayout topFl = getBinding().topFl;
        // Pad the top bar by the status bar height
        int statusBarId = activityContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the platform dimen is not found the identifier is 0 and the top padding is set to -1.
        topFl.setPadding(0, statusBarId > 0 ? activityContext.getResources().getDimensionPixelSize(statusBarId) : -1, 0, 0);
        setLightStatusBar(true);
        ActivityNavigator.INSTANCE.addActivity(this);
        // Title and page list are read null-safely below, so a null bean leaves the title empty
        // and gives the adapter no data.
        String data = getIntent().getStringExtra("DATA");
        comicBean = JsonUtils.fromJson(data, new TypeToken<DownloadComicBean>() {});
        TextView topTvName = getBinding().topTvName;
        DownloadComicBean downloadComicBean = comicBean;
        topTvName.setText(downloadComicBean != null ? downloadComicBean.getTitle() : null);
        comicAdapter = new ComicReadAdapter(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        getBinding().crrv.setLayoutManager(layoutManager);
        getBinding().crrv.setAdapter(comicAdapter);
        getBinding().crrv.setEnableScale(true);
        // The event and scroll listeners are handed this activity, whose fields and helpers are
        // public.
        getBinding().crrv.setOnEventListener(new ComicEventListener(this));
        getBinding().crrv.addOnScrollListener(new ComicScrollListener(this));
        // Pull-to-refresh and load-more are both enabled on the spring layout around the list.
        getBinding().springLayout.setRefreshEnabled(true);
        getBinding().springLayout.setLoadMoreEnabled(true);
        DownloadComicBean downloadComicBean2 = comicBean;
        if (downloadComicBean2 != null) {
            List<ChapterDetails.Content> content = downloadComicBean2.getContent();
            if (content != null) {
                BaseAdapter comicPageAdapter = comicAdapter;
                if (comicPageAdapter != null) {
                    comicPageAdapter.setData(content);
                }
            }
        }
        Context context = getActivity();
        String title = "brightnessMode";
        // Each setting has its own preferences file named the same as its key: "brightnessMode",
        // "brightness" and "night", with defaults 0, 0 and false.
        SharedPreferences prefs = context.getSharedPreferences(title, Context.MODE_PRIVATE);
        int value = prefs.getInt(title, 0);
        brightnessMode = value;
        updateBrightnessIcon();
        // The same listener class serves both switches, told apart by 0 for the brightness-mode
        // icon and 1 for the night icon.
        getBinding().ivBrightnessMode.setOnClickListener(new ReaderSwitchClickListener(0, this));
        Context context2 = getActivity();
        String title2 = "brightness";
        SharedPreferences prefs2 = context2.getSharedPreferences(title2, Context.MODE_PRIVATE);
        int value2 = prefs2.getInt(title2, 0);
        brightnessValue = value2;
        // In mode 1 the stored value replaces the window brightness; in mode 0 the window keeps
        // its default.
        if (brightnessMode == 1) {
            Activity activity = getActivity();
            int value3 = brightnessValue;
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.screenBrightness = value3 / 255.0f;
            window.setAttributes(lp);
        }
        SeekBar sbBrightness = getBinding().sbBrightness;
        // The initial progress is set before the listener is attached, so restoring the stored
        // value does not reach BrightnessSeekListener.
        sbBrightness.setMax(255);
        SeekBar sbBrightness2 = getBinding().sbBrightness;
        sbBrightness2.setProgress(brightnessValue);
        getBinding().sbBrightness.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        Context context3 = getActivity();
        String title3 = "night";
        SharedPreferences prefs3 = context3.getSharedPreferences(title3, Context.MODE_PRIVATE);
        boolean value4 = prefs3.getBoolean(title3, false);
        nightMode = value4;
        updateNightIcon();
        getBinding().ivNight.setOnClickListener(new ReaderSwitchClickListener(1, this));
    }

    @Override // app.common.base.ui.BaseActivity
    @SuppressLint({"ClickableViewAccessibility"})
    public void initListeners() {
        getBinding().topIvBack.setOnClickListener(this);
        getBinding().llBrightness.setOnClickListener(this);
        getBinding().llClose.setOnClickListener(this);
        getBinding().llChapter.setOnClickListener(this);
        getBinding().llMenuProgress.setOnClickListener(this);
        getBinding().ivPrevious.setOnClickListener(this);
        getBinding().sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (currentContent != null) {
                    Map<String, Integer> map = chapterPositions;
                    ChapterDetails.Content content = currentContent;
                    Integer num2 = map.get(content.getId());
                    if (num2 != null) {
                        int pos = num2.intValue();
                        if (layoutManager != null) {
                            LinearLayoutManager linearLayoutManager = layoutManager;
                            linearLayoutManager.scrollToPosition(pos + seekProgress);
                        }
                    }
                }
            }

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for both user drags and programmatic changes, so seekProgress always
                // follows the bar; the label is one-based, with progress 0 showing "1/" followed
                // by the count.
                seekProgress = progress;
                if (currentContent != null) {
                    String progressStr = (String.valueOf(progress + 1) + "/" + currentContent.getCount());
                    TextView tvProgress = getBinding().tvProgress;
                    tvProgress.setText(progressStr);
                }
            }
        });
        getBinding().ivNext.setOnClickListener(this);
        getBinding().ivMask.setOnClickListener(this);
    }
}
