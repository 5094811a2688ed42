/*
 * Lists the student's orders under two tabs chosen by a radio group: waiting (status 1, Type 0)
 * and history (status 2, Type 1). One list receives both adapters, and the list view shows one
 * adapter at a time. Each fetch fills that list and both adapters are notified. The call order
 * matters: onCreate stores the context, onCreateView inflates, binds and runs initView (which
 * reads the user and builds the adapters), and onViewCreated loads the first page. Switching tabs,
 * pulling down, and loadData each reset page to 1 and fetch again. A tapped row opens an answer
 * screen for its order id.
 */
package com.pelritec.huixiangxue.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.activity.AnswerIssueActivity;
import com.pelritec.huixiangxue.activity.HistoryAnswerActivity;
import com.pelritec.huixiangxue.adapter.ThemeHistoryListViewAdapter;
import com.pelritec.huixiangxue.adapter.ThemeListViewAdapter;
import com.pelritec.huixiangxue.api.Api;
import com.pelritec.huixiangxue.bean.OrderListBean;
import com.pelritec.huixiangxue.bean.UserInfoBean;
import com.pelritec.huixiangxue.utils.RefreshToListUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaeger.library.StatusBarUtil;
import com.yekong.baseentity.BaseEntity;
import com.yekong.rxutils.BaseConsumer;
import com.yekong.rxutils.RxUtils;
import com.yekong.utils.SharedUtil;
import com.yekong.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题
 */
public class ThemeFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * The checked button picks the tab; see onCheckedChanged.
     */
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rb_wait)
    RadioButton rbWait;
    @BindView(R.id.rb_history)
    RadioButton rbHistory;
    //问题列表
    @BindView(R.id.find_listview)
    PullToRefreshListView findListview;
    //适配器
    private ThemeListViewAdapter themeListViewAdapter;
    private ThemeHistoryListViewAdapter themeHistoryListViewAdapter;
    //切换 问题
    private int Type = 0;
    private boolean isFristLoad = true;
    private boolean isFristLoadTo = true;
    private boolean hasLoadMore = false;
    private boolean hasLoadMoreTo = false;
    /**
     * Set in onCreate. It must be set before onCreateView, which inflates with it, and before
     * RefreshData, which uses it to format the label.
     */
    private Context activity;
    private List<OrderListBean> list;
    /**
     * The order status sent to order_stu: 1 for the waiting tab and 2 for the history tab. getList
     * takes it as a parameter of the same name.
     */
    private int status = 1;
    /**
     * 1-based page. At 1, onSuccess replaces the rows.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Null when no user is stored; getList then returns without a request.
     */
    private UserInfoBean userinfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Colors the host activity's status bar with the primary color and alpha 0 each time this
        // view is created.
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.colorPrimary), 0);
        // initView has already run in onCreateView, so the user and both adapters are ready for
        // the first fetch.
        getList(status);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters that only a parent would supply are not
        // applied to the root view.
        View view = View.inflate(activity, R.layout.fragment_theme, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
        userinfo = SharedUtil.getInstance().getUserBean();
        list = new ArrayList<>();
        // Both adapters receive the same list, so switching tabs changes how the rows are drawn,
        // not which list is filled.
        themeHistoryListViewAdapter = new ThemeHistoryListViewAdapter(getActivity(), list);
        themeListViewAdapter = new ThemeListViewAdapter(getActivity(), list);
        // The waiting adapter is shown first, which matches the initial status 1.
        findListview.setAdapter(themeListViewAdapter);
        radioGroup.setOnCheckedChangeListener(this);
        setListView();
        initRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the counter only while no rows are shown; shown rows keep the page they reached, so
        // the next pull-up asks for the page after them.
        if (list.isEmpty()) page = 1;
    }

    private void setListView() {
        findListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions from the pull-to-refresh list count its header row before the data, so
                // the first data row arrives as position 1 and becomes index 0.
                int index = position - 1;
                Intent intent = new Intent();
                if (Type == 0) {
                    intent.setClass(getActivity(), AnswerIssueActivity.class);
                } else {
                    intent.setClass(getContext(), HistoryAnswerActivity.class);
                }
                // The chosen screen receives the order's id under the key "orderid".
                intent.putExtra("orderid", list.get(index).getOrderId());
                startActivity(intent);
            }
        });
    }

    /**
     * 下拉刷新 / 上拉加载更多
     **/
    private void initRefresh() {
        RefreshToListUtils.setRefreshLoadingLayoutProxy(findListview);
        findListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            String label = RefreshData();

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                label = RefreshData();
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // A pull-down goes back to the first page, and onSuccess then clears the list.
                page = 1;
                hasLoadMore = false;
                hasLoadMoreTo = false;
                getList(status);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                label = RefreshData();
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // A pull-up asks for the next page. If the request fails, onError moves page back.
                page++;
                hasLoadMore = true;
                hasLoadMoreTo = true;
                getList(status);
            }
        });
    }

    public String RefreshData() {
        return RefreshToListUtils.getDateString(activity);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_wait://等待回答
                // The adapter is swapped first, so the current rows show in the new tab's row
                // style until the new data arrives.
                findListview.setAdapter(themeListViewAdapter);
                themeListViewAdapter.notifyDataSetChanged();
                status = 1;
                // Resetting to page 1 makes the coming response replace the other tab's rows
                // instead of appending to them.
                page = 1;
                Type = 0;
                break;
            case R.id.rb_history://历史回答
                findListview.setAdapter(themeHistoryListViewAdapter);
                themeHistoryListViewAdapter.notifyDataSetChanged();
                status = 2;
                page = 1;
                Type = 1;
                break;
        }
        // Runs for any checked id. An id that matches neither case fetches again with the status
        // unchanged.
        getList(status);
    }

    private void getList(int status) {
        if (userinfo == null) {
            return;
        }
        // The request carries the user id, the current status, pageSize and the page number. The
        // result comes back through the BaseConsumer callbacks.
        RxUtils.createObserver(Api.homeApi().order_stu(userinfo.getId(),
                status, pageSize, page), getContext(), true, "加载中...").
                subscribe(new BaseConsumer(getContext(), new BaseConsumer.OnResponseListenter() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        if (page == 1)
                            list.clear();
                        list.addAll(entity.getListData(OrderListBean.class));
                        // Both adapters are notified because both were given this list, whichever
                        // one is shown.
                        themeListViewAdapter.notifyDataSetChanged();
                        themeHistoryListViewAdapter.notifyDataSetChanged();
                        findListview.onRefreshComplete();
                    }

                    @Override
                    public void onError(int code, String message) {
                        // A failed next page is asked for again on the next pull-up.
                        if (page > 1) page--;
                        ToastUtils.showToast(getActivity(), message);
                        findListview.onRefreshComplete();
                    }
                }));
    }

    /**
     * Reloads the first page of the current tab, without the pull gesture or the updated-time
     * label.
     */
    public void loadData() {
        page = 1;
        getList(status);
    }
}
