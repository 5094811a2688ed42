// Stand-in for Android-PullToRefresh's PullToRefreshBase (com.handmark): a LinearLayout holding the refreshable view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Holds the refreshable view with a start indicator (placed by the subclass) and an end
 * indicator below it. A drag down while the view is at its top, or up while it is at its bottom,
 * shows the pull label, past the threshold the release label; releasing there shows the
 * refreshing label and calls the listener until {@link #onRefreshComplete()}.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends may be pulled. */
    public enum Mode {
        /**
         * Unlike the library's Mode, there is no DISABLED or MANUAL_REFRESH_ONLY.
         */
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    /** Told which end was pulled and released. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * A fixed 60dp of finger travel decides when to release. Android-PullToRefresh instead slides
     * the content with the finger and switches to the release label once the indicator is pulled
     * fully into view.
     */
    private static final int PULL_THRESHOLD_DP = 60;

    final LoadingLayout headerLayout;
    final LoadingLayout footerLayout;
    private final T refreshableView;
    private final int touchSlop;
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> onRefreshListener;
    private float downY;
    private boolean pullingStart;
    private boolean pullingEnd;
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density);
        headerLayout = new LoadingLayout(context, "下拉刷新", "松开刷新");
        footerLayout = new LoadingLayout(context, "上拉加载", "松开加载");
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Builds the wrapped view; headerLayout is already made and is the subclass's to place. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = listener;
    }

    /** The labels of the start indicator, the end indicator, or both. */
    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                if (includeStart) headerLayout.setLastUpdatedLabel(label);
                if (includeEnd) footerLayout.setLastUpdatedLabel(label);
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (includeStart) headerLayout.setPullLabel(pullLabel);
                if (includeEnd) footerLayout.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (includeStart) headerLayout.setRefreshingLabel(refreshingLabel);
                if (includeEnd) footerLayout.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (includeStart) headerLayout.setReleaseLabel(releaseLabel);
                if (includeEnd) footerLayout.setReleaseLabel(releaseLabel);
            }
        };
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    /** Ends a refresh: both indicators are hidden again. */
    public final void onRefreshComplete() {
        refreshing = false;
        headerLayout.reset();
        footerLayout.reset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pullingStart = false;
            pullingEnd = false;
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return startPull(event.getY() - downY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pullingStart = false;
                pullingEnd = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!pullingStart && !pullingEnd) {
                    startPull(dy);
                } else {
                    updatePull(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pullingStart && dy > threshold) {
                    pullingStart = false;
                    refreshing = true;
                    headerLayout.refreshing();
                    if (onRefreshListener != null) onRefreshListener.onPullDownToRefresh(this);
                } else if (pullingEnd && -dy > threshold) {
                    pullingEnd = false;
                    refreshing = true;
                    footerLayout.refreshing();
                    if (onRefreshListener != null) onRefreshListener.onPullUpToRefresh(this);
                } else {
                    cancelPull();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                cancelPull();
                return true;
            default:
                return true;
        }
    }

    private boolean startPull(float dy) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        if (dy > touchSlop && mode != Mode.PULL_FROM_END && isReadyForPullStart()) {
            pullingStart = true;
        } else if (-dy > touchSlop && mode != Mode.PULL_FROM_START && isReadyForPullEnd()) {
            pullingEnd = true;
        } else {
            return false;
        }
        updatePull(dy);
        return true;
    }

    /**
     * Only swaps labels: nothing moves with the finger in this stub, while the library scrolls the
     * whole view by the pull distance.
     */
    private void updatePull(float dy) {
        if (pullingStart) {
            if (dy > threshold) headerLayout.releaseToRefresh();
            else headerLayout.pullToRefresh();
        } else if (pullingEnd) {
            if (-dy > threshold) footerLayout.releaseToRefresh();
            else footerLayout.pullToRefresh();
        }
    }

    private void cancelPull() {
        if (pullingStart || pullingEnd) {
            pullingStart = false;
            pullingEnd = false;
            headerLayout.reset();
            footerLayout.reset();
        }
    }
}
