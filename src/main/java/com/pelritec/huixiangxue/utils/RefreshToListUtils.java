/*
 * Sets up a PullToRefreshListView for refreshing from the top, loading from the bottom, or both,
 * and puts Chinese text on each loading layout for its pull, refreshing and release states.
 * getLoadingLayoutProxy(true, false) targets the header at the start of the list and (false, true)
 * targets the footer at the end. getDateString builds a last-updated label from the current time.
 */
package com.pelritec.huixiangxue.utils;

import android.content.Context;
import android.text.format.DateUtils;

import com.pelritec.huixiangxue.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class RefreshToListUtils {

    /**
     * 设置上拉下拉刷新的提示语
     * @param listView
     */
    public static void setRefreshLoadingLayoutProxy(PullToRefreshListView listView){
        /** 设置支持双向刷新 */
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        /** 设置从底部刷新时的加载器 */
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        // Each call fetches the footer proxy again, and all three labels go to the same end
        // layout.
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入...");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开立即加载");
        // 设置从头刷新时的加载器
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉加载更多");
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在载入...");
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开立即加载");
    }

    /**
     * 设置下拉刷新的提醒语
     * @param listView
     */
    public static void setPullDownLoadingLayoutProxy(PullToRefreshListView listView){
        // Only pulling from the start is enabled here, and the footer labels are left as they
        // were.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // 设置从头刷新时的加载器
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉加载更多");
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在载入...");
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开立即加载");
    }

    /**
     * 设置上拉刷新提醒语
     * @param listView
     */
    public static void setPullUpLoadingLayoutProxy(PullToRefreshListView listView){
        // Only pulling from the end is enabled, and the header labels are left as they were.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        /** 设置从底部刷新时的加载器 */
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入...");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开立即加载");
    }

    /**
     * Formats the time of this call, showing date and time in abbreviated form, and passes it as
     * the argument of the refresh_loadmore_latest_time_label string resource.
     */
    public static String getDateString(Context context) {
        return context.getString(R.string.refresh_loadmore_latest_time_label,
                DateUtils.formatDateTime(context, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL));
    }

}
