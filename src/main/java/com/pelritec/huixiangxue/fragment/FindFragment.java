/*
 * Shows a paged, pull-to-refresh list of articles for the stored user, lets the user toggle
 * approval on an item, and opens a text or video detail screen on tap. initView runs from
 * onCreateView and builds the adapter and the listeners. onViewCreated then loads page 1 through
 * loadData. Every load goes through getListData, which stops any playing video, fetches page
 * pageNo and either replaces (page 1) or extends the shared findBeans list. Video playback is
 * handed to JZVideoPlayer for release on scroll and released when the fragment pauses, stops or is
 * hidden.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;

import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.activity.TextArticleDetailActivity;
import com.pelritec.huixiangxue.activity.VideoDetailActivity;
import com.pelritec.huixiangxue.adapter.FindListViewAdapter;
import com.pelritec.huixiangxue.adapter.RecyclerItemClietListening;
import com.pelritec.huixiangxue.api.Api;
import com.pelritec.huixiangxue.bean.FindBean;
import com.pelritec.huixiangxue.bean.UserInfoBean;
import com.pelritec.huixiangxue.utils.RefreshToListUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaeger.library.StatusBarUtil;
import com.yekong.baseentity.BaseEntity;
import com.yekong.rxutils.BaseConsumer;
import com.yekong.rxutils.RxUtils;
import com.yekong.utils.SharedUtil;
import com.yekong.utils.StringUtils;
import com.yekong.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FindFragment extends Fragment {
    /**
     * Set in onCreate from getActivity(), before onCreateView uses it to inflate the layout and
     * build the adapter; getListData reads getContext() afresh instead.
     */
    private Context activity;
    @BindView(R.id.find_listview)
    PullToRefreshListView findListview;
    @BindView(R.id.tvtilte)
    TextView tvtilte;

    private List<FindBean> findBeans;
    private FindListViewAdapter findListViewAdapter;
    private int pageSize = 10;//每页条数
    private int pageNo = 1;//当前第几页
    private int Type = 0;
    private boolean isFristLoad = true;

    private boolean isFristLoadTo = true;
    // 是否加载过更多数据
    private boolean hasLoadMore = false;
    private boolean hasLoadMoreTo = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=getActivity();
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tints the status bar with the primary color, alpha argument 0, each time the view is
        // created.
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.colorPrimary),           0);
        // The first load runs only once the view exists, because getListData uses findListview.
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with the stored context and no parent, so the container argument is not used.
        View view = View.inflate(activity,R.layout.fragment_find,null);
        // Binding must come before initView, which uses findListview.
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    private void initView() {

        findBeans = new ArrayList<>();

        findListViewAdapter = new FindListViewAdapter(activity, findBeans,  new RecyclerItemClietListening<FindBean>(){
            // An item whose link fails ValueNONull opens the text detail with its id. An item with
            // a link opens the video detail with its id and the whole bean, so FindBean must be
            // Serializable or Parcelable for putExtra to accept it.
            public void OnItemClick(View v, int postion, FindBean findBean) {
                //点击进入文章详情    根据是否有视频播放链接展示视频或者文字
                if(!StringUtils.ValueNONull((String) findBean.getLink())) {
                    Intent intent = new Intent(getActivity(), TextArticleDetailActivity.class);
                    intent.putExtra("id",findBean.getId());
                    //跳转到文字详情页面
                    startActivity(intent);
                }else {
                    //跳转到视频播放页面
                    Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                    intent.putExtra("id",findBean.getId());
                    intent.putExtra("bean",findBean);
                    startActivity(intent);
                }
            }

            // A click on any view inside a row toggles approval, whatever viewId was clicked.
            public void OnViewClick(int viewId, int postion, FindBean findBean) {
                //点点赞
                toLikeIt(findBean.getId(),findBean);
            }
        });
        findListview.setAdapter(findListViewAdapter);
        setListView();
        initRefresh();
    }

    /**
     * 初始化刷新设置
     */
    private void initRefresh() {
        // RefreshToListUtils sets up the pull labels before the listener is attached.
        RefreshToListUtils.setRefreshLoadingLayoutProxy(findListview);
        findListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // 这里的label用于查询上次刷新的时间
            String label = RefreshData();

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                label = RefreshData();
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // A pull-down restarts from page 1, which makes onSuccess replace the list.
                pageNo = 1;
                hasLoadMore = false;
                hasLoadMoreTo = false;
                getListData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                label = RefreshData();
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Advances before the request: with pages 1 and 2 shown it becomes 3, and onError
                // returns it to 2 if that page fails.
                pageNo++;
                getListData();
                hasLoadMore = true;
                hasLoadMoreTo = true;
            }
        });
        findListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        findListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Passes the visible range to JZVideoPlayer on every scroll, so the library can
                // release playback for rows that are no longer in view.
                JZVideoPlayer.onScrollReleaseAllVideos(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });

    }


    /**
     * 获取刷新时间文本
     */
    public String RefreshData() {
        return RefreshToListUtils.getDateString(activity);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops any video. onPause and onHiddenChanged do the same, which
        // covers both activity changes and the fragment being hidden.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The counter is reset only while no rows are shown; shown rows keep the page they reached,
        // so the next pull-up requests the page after them.
        if (findBeans.isEmpty()) pageNo = 1;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding releases playback; becoming visible again neither reloads nor resumes it.
        if (hidden) {
            JZVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * 加载文章列表
     */
    private void getListData() {
        //查询用户基本信息
        UserInfoBean infoBean = SharedUtil.getInstance().getUserBean();
        // Without a stored user no request is made, and a pull ends at once.
        if (infoBean == null) {
            findListview.onRefreshComplete();
            return;
        }
        // Any playing video is stopped before the rows are rebuilt.
        JZVideoPlayer.releaseAllVideos();
        RxUtils.createObserver(Api.homeApi().article(infoBean.getId(), pageSize, pageNo), this.getContext(), true, "加载中...")
                .subscribe(new BaseConsumer(getContext(), new BaseConsumer.OnResponseListenter() {
                    @Override
                    public void onSuccess(BaseEntity result) {
                        List<FindBean> findBean = result.getListData(FindBean.class);
                        // Page 1 clears the old rows first: a pull-down after three pages leaves
                        // only the 10 fresh rows.
                        if (pageNo == 1) {
                            findBeans.clear();
                        }
                        findBeans.addAll(findBean);
                        findListViewAdapter.notifyDataSetChanged();
                        findListview.onRefreshComplete();
                    }
                    @Override
                    public void onError(int code, String message) {
                        // A failed next page is asked for again on the next pull-up.
                        if (pageNo > 1) pageNo--;
                        findListview.onRefreshComplete();
                        ToastUtils.showToast(getContext(), message);
                    }
                }));
    }

    /**
     * 点赞one
     */
    private void toLikeIt(String id, FindBean findBean) {
        UserInfoBean infoBean = SharedUtil.getInstance().getUserBean();
        String approveType = "";
        // approveType is "1" when hasApprove is 0 and "2" when it is 1, so one click sends the
        // opposite of the current state.
        if (findBean.getHasApprove() == 0) {
            approveType = "1";
        } else if (findBean.getHasApprove() == 1) {
            approveType = "2";
        }
        RxUtils.createObserver(Api.homeApi().approve(infoBean.getId(), id, approveType), activity, false, null)
                .subscribe(new BaseConsumer(activity, new BaseConsumer.OnResponseListenter() {
                    @Override
                    public void onSuccess(BaseEntity result) {
                        // The local flag flips only after the server accepts, so a failed call
                        // leaves the row unchanged.
                        if (findBean.getHasApprove() == 0) {
                            findBean.setHasApprove(1);
                        } else if (findBean.getHasApprove()==1) {
                            findBean.setHasApprove(0);
                        }
                        try {
                            // The new count comes from the approveNum field of the returned data.
                            // If that JSON fails to parse, the flipped flag is kept and the old
                            // count stays.
                            JSONObject jsonObject = new JSONObject(result.getData());
                            findBean.setApproveNum(jsonObject.getInt("approveNum"));
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        // Redraws the rows so the new flag and count are shown.
                        findListViewAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int code, String message) {
                        ToastUtils.showToast(activity, message);
                    }
                }));
    }

    /**
     * 从第一页加载数据
     */
    public void loadData() {
        // Resetting here makes onSuccess replace, rather than append to, whatever is already
        // listed.
        pageNo = 1;
        getListData();

    }

    private void setListView() {}
}
