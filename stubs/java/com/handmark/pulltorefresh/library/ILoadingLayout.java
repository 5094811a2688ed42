// Stand-in for Android-PullToRefresh's ILoadingLayout (com.handmark): the labels a pull indicator shows.
package com.handmark.pulltorefresh.library;

/**
 * The texts a pull indicator shows: while pulling, once far enough to release, while refreshing,
 * and the last-updated line below them.
 */
public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
