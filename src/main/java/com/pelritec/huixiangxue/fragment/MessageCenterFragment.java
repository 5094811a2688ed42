/*
 * Shows the signed-in user's messages as a paged pull-to-refresh list. The view is inflated and
 * bound in onCreateView. onViewCreated then builds the adapter over a new list, enables pulling in
 * both directions and loads the first page. A pull-down resets pageNo to 1, and a pull-up
 * increments it; both call getMessageList. On success, page 1 replaces the list and later pages
 * are appended. On error, pageNo goes back by one. onDestroyView unbinds the views, so the network
 * callbacks check homeListview before they use it.
 */
package com.pelritec.huixiangxue.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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

public class MessageCenterFragment extends Fragment {
    /**
     * Null until ButterKnife.bind runs in onCreateView, and null again after onDestroyView.
     */
    @BindView(R.id.home_listview)
    PullToRefreshListView homeListview;
    /**
     * Kept so that onDestroyView can release the bound views.
     */
    Unbinder unbinder;
    /**
     * Rows asked for per request.
     */
    private int pageSize = 10;
    /**
     * 1-based page number. The value 1 tells onSuccess to replace the rows instead of appending
     * them.
     */
    private int pageNo = 1;
    private MeMessageListViewAdapter adapter;
    /**
     * Built again together with the adapter in initView each time the view is created.
     */
    private List<UserMessageList.RecordsBean> list;
    /**
     * Sent as the second argument of messageList. It is 2 when the no-argument constructor is
     * used.
     */
    private int Type = 2;

    public MessageCenterFragment() {
    }

    @SuppressLint("ValidFragment")
    public MessageCenterFragment(int Type) {
        // Overrides the default Type that is sent with every request.
        this.Type = Type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, so homeListview is set by the time initView uses it.
        initView();
    }

    private void initView() {
        list = new ArrayList<>();
        // Both item callbacks are empty, so tapping a row or a view inside a row does nothing.
        adapter = new MeMessageListViewAdapter(getActivity(), list, new RecyclerItemClietListening<UserMessageList.RecordsBean>() {
            @Override
            public void OnItemClick(View view, int position, UserMessageList.RecordsBean o) {

            }

            @Override
            public void OnViewClick(int viewId, int position, UserMessageList.RecordsBean o) {

            }
        });
        homeListview.setAdapter(adapter);
        initRefresh();
        getMessageList();
    }

    private void initRefresh() {
        // BOTH turns on the pull-down (refresh) gesture and the pull-up (next page) gesture.
        homeListview.setMode(PullToRefreshBase.Mode.BOTH);
        RefreshToListUtils.setRefreshLoadingLayoutProxy(homeListview);
        homeListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // The label is first computed when the listener is created, and again at the start of
            // each pull.
            String label = RefreshData();

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                label = RefreshData();
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Going back to page 1 makes onSuccess clear the list. For example, with 30 rows
                // shown, a pull-down leaves only the 10 fresh rows.
                pageNo = 1;
                getMessageList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                label = RefreshData();
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // With pageSize 10, the third pull-up after the first page asks for page 4, which
                // holds rows 31 to 40.
                pageNo++;
                getMessageList();
            }
        });
    }

    public String RefreshData() {
        return RefreshToListUtils.getDateString(getContext());
    }

    private void getMessageList() {
        UserInfoBean bean = SharedUtil.getInstance().getUserBean();
        RxUtils.createObserver(Api.homeApi().messageList(bean.getId(), Type, pageSize, pageNo), getContext(), true, null).subscribe(new BaseConsumer(getContext(), new BaseConsumer.OnResponseListenter() {
            @Override
            public void onSuccess(BaseEntity entity) {
                // The view may be gone (unbound) by the time the answer comes.
                if (homeListview == null) return;
                UserMessageList data = entity.getData(UserMessageList.class);
                // Only the first page replaces the list, so old rows do not stay above a refreshed
                // first page.
                if (pageNo == 1) {
                    list.clear();
                }
                list.addAll(data.getRecords());
                adapter.notifyDataSetChanged();
                // Stops the refresh animation. The error path calls it too, so the spinner ends
                // either way.
                homeListview.onRefreshComplete();
            }

            @Override
            public void onError(int code, String message) {
                if (homeListview == null) return;
                // A failed next page is asked for again on the next pull-up.
                if (pageNo > 1) pageNo--;
                ToastUtils.showToast(getActivity(), message);
                homeListview.onRefreshComplete();
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. After this, homeListview is null for any response that arrives
        // late.
        unbinder.unbind();
    }
}
