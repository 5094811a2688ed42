/*
 * Shows the signed-in user's recharge history in a pull-to-refresh list, one page of ten records
 * at a time. onCreate reads the stored user and creates the backing list, then initView builds the
 * adapter, installs the refresh listener and starts the first request. Pull-down resets pageNo to
 * 1 and refetches; pull-up increments pageNo and fetches the next page. getList's success handler
 * replaces the rows on page 1 and appends them otherwise, and both result paths end the refresh
 * animation.
 */
package com.pelritec.huixiangxue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelritec.huixiangxue.BaseActivity;
import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.adapter.RechargeRecordListViewAdapter;
import com.pelritec.huixiangxue.api.Api;
import com.pelritec.huixiangxue.bean.RechargeRecodeBean;
import com.pelritec.huixiangxue.bean.UserInfoBean;
import com.pelritec.huixiangxue.utils.RefreshToListUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yekong.baseentity.BaseEntity;
import com.yekong.rxutils.BaseConsumer;
import com.yekong.rxutils.RxUtils;
import com.yekong.utils.SharedUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录
 */

public class RechargeRecordActivity extends BaseActivity {


    /**
     * Bound by ButterKnife.bind in onCreate; it is null before that call.
     */
    @BindView(R.id.record_listview)
    PullToRefreshListView recordListview;
    private RechargeRecordListViewAdapter adapter;
    /**
     * Filled in place by getList; the adapter is built over this list in initView.
     */
    private List<RechargeRecodeBean> list;
    private UserInfoBean userinfo;
    private String uid;
    private String token;
    /**
     * Page size and 1-based page number sent with every history request; for example, three
     * pull-ups after a fresh load ask for page 4 of ten records.
     */
    private int pageSize = 10;
    private int pageNo = 1;
    private int Type = 0;
    private boolean isFristLoad = true;
    private boolean isFristLoadTo = true;
    private boolean hasLoadMore = false;
    private boolean hasLoadMoreTo = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        ButterKnife.bind(this);
        // Must come before initView, because the first getList reads the user's id from this bean.
        userinfo = SharedUtil.getInstance().getUserBean();

        list = new ArrayList<>();
        // The list has to exist here because initView hands it to the adapter.
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        rlTitle.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("充值记录");
        ivLeft.setVisibility(View.VISIBLE);
        //listview
        adapter = new RechargeRecordListViewAdapter(RechargeRecordActivity.this, list);
        recordListview.setAdapter(adapter);
        setListView();
        // The listener is installed before the first request, so a pull during that load is
        // already handled.
        initRefresh();
        getList();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * 下拉刷新方法
     */
    private void initRefresh() {
        RefreshToListUtils.setRefreshLoadingLayoutProxy(recordListview);
        recordListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Computed once when the listener is created; each pull recomputes it before showing
            // it.
            String label = RefreshData();

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                label = RefreshData();
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Going back to page 1 makes the success handler clear the old rows instead of
                // appending to them.
                pageNo = 1;
                hasLoadMore = false;
                hasLoadMoreTo = false;
                getList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载
                label = RefreshData();
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Advanced before the request so getList asks for the following page; from page 2
                // it requests page 3.
                pageNo++;
                hasLoadMore = true;
                hasLoadMoreTo = true;
                getList();
            }
        });
    }

    /**
     * Returns the timestamp text that RefreshToListUtils builds for this context, shown as the
     * last-updated label.
     */
    public String RefreshData() {
        return RefreshToListUtils.getDateString(this);
    }

    private void getList() {
        RxUtils.createObserver(
                Api.homeApi().recharge_his(userinfo.getId(), pageSize, pageNo), RechargeRecordActivity.this, true, null)
                .subscribe(new BaseConsumer(this, new BaseConsumer.OnResponseListenter() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        // Only the first page replaces earlier rows; later pages are appended, so
                        // page 2 adds up to ten more after the first ten.
                        if (pageNo == 1) {
                            list.clear();
                        }
                        list.addAll(baseEntity.getListData(RechargeRecodeBean.class));
                        adapter.notifyDataSetChanged();
                        // Ends the pull indicator once the new rows are in the list.
                        recordListview.onRefreshComplete();
                    }

                    @Override
                    public void onError(int code, String message) {
                        // A failed next page is asked for again on the next pull-up.
                        if (pageNo > 1) pageNo--;
                        recordListview.onRefreshComplete();
                    }
                }));
    }

    private void setListView() {

    }

}
