// Stand-in for com.shulin.tools.widget.nestedscrolling.SpringLayout (the unserved com.shulin.tools
// library): a container that holds the refresh/load-more switches and the listeners its screens set.
package com.shulin.tools.widget.nestedscrolling;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SpringLayout extends FrameLayout {
    /** Pull to refresh at the top, pull to load more at the bottom. */
    public interface OnRefreshLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    /** The content was pulled past its edge by offset pixels (positive at the top). */
    public interface OnOutOfBoundsListener {
        void onOutOfBounds(float offset);
    }

    private boolean refreshEnabled;
    private boolean loadMoreEnabled;
    private OnRefreshLoadMoreListener onRefreshLoadMoreListener;
    private OnOutOfBoundsListener onOutOfBoundsListener;

    public SpringLayout(Context context) {
        this(context, null);
    }

    public SpringLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getRefreshEnabled() {
        return refreshEnabled;
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    public boolean getLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.onRefreshLoadMoreListener = listener;
    }

    public void setOnOutOfBoundsListener(OnOutOfBoundsListener listener) {
        this.onOutOfBoundsListener = listener;
    }

    /** Whether a fling at the bottom starts a load-more. */
    public void setFlingLoadMoreEnable(boolean enable) {
    }
}
