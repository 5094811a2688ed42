// Stand-in for Android-PullToRefresh's loading layout (com.handmark): the pull indicator built in code.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A label and a last-updated line, hidden (zero height) until a pull starts.
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {

    private final TextView labelView;
    private final TextView lastUpdatedView;
    private CharSequence pullLabel;
    private CharSequence releaseLabel;
    private CharSequence refreshingLabel;

    /**
     * The indicator shows text only, with no image. Android-PullToRefresh shows an image beside
     * the label that turns while pulling and animates while refreshing.
     */
    LoadingLayout(Context context, CharSequence pullLabel, CharSequence releaseLabel) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        labelView = new TextView(context);
        labelView.setTextColor(Color.GRAY);
        labelView.setPadding(0, padding, 0, 0);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        lastUpdatedView = new TextView(context);
        lastUpdatedView.setTextColor(Color.GRAY);
        lastUpdatedView.setTextSize(12);
        addView(lastUpdatedView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        View bottom = new View(context);
        addView(bottom, new LayoutParams(1, padding));
        this.pullLabel = pullLabel;
        this.releaseLabel = releaseLabel;
        this.refreshingLabel = "正在载入...";
        reset();
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedView.setText(label);
        if (getChildAt(0).getVisibility() == VISIBLE) {
            lastUpdatedView.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
        }
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    void pullToRefresh() {
        show(pullLabel);
    }

    void releaseToRefresh() {
        show(releaseLabel);
    }

    void refreshing() {
        show(refreshingLabel);
    }

    void reset() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
    }

    private void show(CharSequence label) {
        labelView.setText(label);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(lastUpdatedView.getText())) {
            lastUpdatedView.setVisibility(GONE);
        }
    }
}
