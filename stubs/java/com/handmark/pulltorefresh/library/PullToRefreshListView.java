// Stand-in for Android-PullToRefresh's PullToRefreshListView (com.handmark): a ListView that can be pulled at either end.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose first row (header) is the pull-down indicator, so item positions count it.
 * The list takes android:divider and android:dividerHeight from the layout.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // Only divider and dividerHeight are read from the layout here. The library passes the
        // attributes to the ListView it builds, so every ListView attribute applies.
        ListView listView = new ListView(context);
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.divider, android.R.attr.dividerHeight});
        if (a.hasValue(0)) listView.setDivider(a.getDrawable(0));
        if (a.hasValue(1)) listView.setDividerHeight(a.getDimensionPixelSize(1, 0));
        a.recycle();
        listView.addHeaderView(headerLayout, null, false);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        if (listView.getChildCount() == 0) {
            return true;
        }
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        int count = listView.getChildCount();
        if (count == 0) {
            return true;
        }
        View last = listView.getChildAt(count - 1);
        return listView.getLastVisiblePosition() >= listView.getCount() - 1
                && last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }
}
