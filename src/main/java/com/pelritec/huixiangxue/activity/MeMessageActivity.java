/*
 * Shows the current user's messages in a pull-to-refresh list that pages through the server's
 * message list. initView sets up the title bar, an adapter over the shared list, both pull
 * gestures and the first request. Each gesture only moves pageNo and calls getMessageList. Its
 * callbacks replace or extend the list and end the refresh animation.
 */
package com.pelritec.huixiangxue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelritec.huixiangxue.BaseActivity;
import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.adapter.MeMessageListViewAdapter;
import com.pelritec.huixiangxue.adapter.RecyclerItemClietListening;
import com.pelritec.huixiangxue.api.Api;
import com.pelritec.huixiangxue.bean.UserInfoBean;
import com.pelritec.huixiangxue.bean.UserMessageList;
import com.pelritec.huixiangxue.utils.RefreshToListUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yekong.baseentity.BaseEntity;
import com.yekong.rxutils.BaseConsumer;
import com.yekong.rxutils.RxUtils;
import com.yekong.utils.SharedUtil;
import com.yekong.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class MeMessageActivity extends BaseActivity {

    @BindView(R.id.home_listview)
    PullToRefreshListView homeListview;

    /**
     * Built over the same list object that getMessageList fills, so each load changes list and
     * then calls notifyDataSetChanged on this adapter.
     */
    private MeMessageListViewAdapter adapter;
    private List<UserMessageList.RecordsBean> list;

    /**
     * pageNo starts at 1 and is the only paging value that changes; pageSize stays 10 and Type
     * stays 2 for every request.
     */
    private int pageSize = 10;
    private int pageNo = 1;
    private int Type = 2;
    private String uid;
    private String token;
    private boolean isFristLoad = true;
    private boolean isFristLoadTo = true;
    private boolean hasLoadMore = false;
    private boolean hasLoadMoreTo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_collect);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // rlTitle, tvCenter and ivLeft are not declared here, so they come from BaseActivity.
        rlTitle.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("消息中心");
        ivLeft.setVisibility(View.VISIBLE);
        list = new ArrayList<>();
        adapter = new MeMessageListViewAdapter(this, list, new RecyclerItemClietListening<UserMessageList.RecordsBean>() {
            @Override
            public void OnItemClick(View view, int position, UserMessageList.RecordsBean o) {

            }

            @Override
            public void OnViewClick(int viewId, int position, UserMessageList.RecordsBean o) {

            }
        });

        homeListview.setAdapter(adapter);
        setListView();
        initRefresh();
        // The first request goes out with pageNo still at 1, so its result fills the empty list.
        getMessageList();
    }

    private void setListView() {
    }

    private void initRefresh() {
        // BOTH turns on pull-down and pull-up for the same list.
        homeListview.setMode(PullToRefreshBase.Mode.BOTH);
        RefreshToListUtils.setRefreshLoadingLayoutProxy(homeListview);
        homeListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Set once when the listener is created and read again at the start of each pull, so
            // the label shows the string RefreshData returns for the current pull.
            String label = RefreshData();

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                label = RefreshData();
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Reset to 1 so the success handler clears the list instead of appending a second
                // copy of the first page.
                pageNo = 1;
                getMessageList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                label = RefreshData();
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Advanced before the request, so from page 1 a pull-up asks for page 2 (items 11
                // to 20 at pageSize 10) and appends them; onError steps it back if the request
                // fails.
                pageNo++;
                getMessageList();
            }
        });
    }

    public String RefreshData() {
        return RefreshToListUtils.getDateString(this);
    }

    /**
     * Loads one page of messages for the stored user, sending Type, pageSize and pageNo. Page 1
     * replaces the list and any later page is appended, so pageNo must be set before this is
     * called.
     */
    private void getMessageList() {
        UserInfoBean userBean = SharedUtil.getInstance().getUserBean();
        // The user id is read from SharedUtil on each call, and both callbacks end with
        // onRefreshComplete, so the pull indicator stops whether the request succeeds or fails.
        RxUtils.createObserver(Api.homeApi().messageList(userBean.getId(), Type, pageSize, pageNo), this, true, null)
                .subscribe(new BaseConsumer(this, new BaseConsumer.OnResponseListenter() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                UserMessageList bean = baseEntity.getData(UserMessageList.class);
                if (pageNo == 1) {
                    list.clear();
                }
                list.addAll(bean.getRecords());
                adapter.notifyDataSetChanged();
                homeListview.onRefreshComplete();
            }

            @Override
            public void onError(int i, String msg) {
                ToastUtils.showToast(MeMessageActivity.this, msg);
                // A failed next page is asked for again on the next pull-up.
                if (pageNo > 1) pageNo--;
                homeListview.onRefreshComplete();
            }
        }));
    }
}
