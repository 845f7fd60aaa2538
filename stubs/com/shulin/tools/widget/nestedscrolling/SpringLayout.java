// Stand-in for com.shulin.tools.widget.nestedscrolling.SpringLayout (not served): a pull-to-refresh
// container. Here a plain FrameLayout that keeps its switches and listeners; refresh and load-more
// run only when called.
package com.shulin.tools.widget.nestedscrolling;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SpringLayout extends FrameLayout {
    public interface OnRefreshLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnOutOfBoundsListener {
        void onOutOfBounds(float value);
    }

    private boolean refreshEnabled;
    private boolean loadMoreEnabled;
    private boolean flingLoadMoreEnable;
    private OnRefreshLoadMoreListener onRefreshLoadMoreListener;
    private OnOutOfBoundsListener onOutOfBoundsListener;

    public SpringLayout(Context context) {
        super(context);
    }

    public SpringLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getRefreshEnabled() { return refreshEnabled; }
    public void setRefreshEnabled(boolean enabled) { refreshEnabled = enabled; }
    public boolean getLoadMoreEnabled() { return loadMoreEnabled; }
    public void setLoadMoreEnabled(boolean enabled) { loadMoreEnabled = enabled; }
    public void setFlingLoadMoreEnable(boolean enable) { flingLoadMoreEnable = enable; }
    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) { onRefreshLoadMoreListener = listener; }
    public void setOnOutOfBoundsListener(OnOutOfBoundsListener listener) { onOutOfBoundsListener = listener; }

    /** Runs the refresh as a pull would. */
    public void refresh() {
        if (refreshEnabled && onRefreshLoadMoreListener != null) onRefreshLoadMoreListener.onRefresh();
    }

    /** Runs the load-more as a pull at the end would. */
    public void loadMore() {
        if (loadMoreEnabled && onRefreshLoadMoreListener != null) onRefreshLoadMoreListener.onLoadMore();
    }
}
