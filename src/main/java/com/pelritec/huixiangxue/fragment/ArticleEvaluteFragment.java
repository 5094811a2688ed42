/*
 * Shows a paged, pull-to-refresh list of comments for one article and lets the user send a new
 * comment. The article id comes through the constructor, and the user is read from SharedUtil when
 * the view is created. Views are bound in onCreateView and released in onDestroyView. Both pull
 * directions and a successful send go through getlist, which reads the shared pageNo: page 1
 * replaces the rows, later pages append to them, and a failed later page steps the counter back.
 */
package com.pelritec.huixiangxue.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.adapter.ArtivleEvaluteAdapter;
import com.pelritec.huixiangxue.adapter.RecyclerItemClietListening;
import com.pelritec.huixiangxue.api.Api;
import com.pelritec.huixiangxue.bean.EvaluteBean;
import com.pelritec.huixiangxue.bean.UserInfoBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yekong.baseentity.BaseEntity;
import com.yekong.rxutils.BaseConsumer;
import com.yekong.rxutils.RxUtils;
import com.yekong.utils.SharedUtil;
import com.yekong.utils.StringUtils;
import com.yekong.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticleEvaluteFragment extends Fragment {
    /**
     * The article whose comments are listed and sent; only the one-argument constructor sets it,
     * so an instance made with the no-argument constructor keeps it null.
     */
    private String id;
    private UserInfoBean userInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_evalute,container,false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Android recreates fragments through the no-argument constructor, so after such a recreation
     * id is null; the ValidFragment lint warning suppressed here flags exactly that case.
     */
    @SuppressLint("ValidFragment")
    public ArticleEvaluteFragment(String id) {
        this.id = id;
    }

    public ArticleEvaluteFragment() {
    }

    @BindView(R.id.listview)
    PullToRefreshListView listview;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.iv_evelute)
    ImageView ivEvelute;
    @BindView(R.id.ll_evalute)
    LinearLayout llEvalute;
    @BindView(R.id.btn_send)
    Button btnSend;
    /**
     * Page size is fixed. pageNo starts at 1 and decides in onSuccess whether a response replaces
     * or extends list.
     */
    private int pageSize = 20;
    private int pageNo = 1;
    private List<EvaluteBean> list;
    private ArtivleEvaluteAdapter adapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once per view; getlist and push both call userInfo.getId(), so both expect a stored
        // user.
        userInfo = SharedUtil.getInstance().getUserBean();
        list = new ArrayList<>();
        adapter = new ArtivleEvaluteAdapter(getActivity(), list, new RecyclerItemClietListening<EvaluteBean>() {
            @Override
            public void OnItemClick(View v, int postion, EvaluteBean evaluteBean) {

            }

            @Override
            public void OnViewClick(int viewId, int postion, EvaluteBean evaluteBean) {

            }
        });
        // Mode BOTH enables pull-down (reload from page 1) and pull-up (next page) on the same
        // list.
        listview.setEnabled(true);
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                getlist();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request: after pages 1 and 2 have loaded, pageNo becomes
                // 3, and a failure in onError brings it back to 2.
                pageNo++;
                getlist();
            }
        });
        listview.setAdapter(adapter);
        // The first load runs with pageNo still 1, so it fills the list from the first page.
        getlist();
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                push();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null; the listview null checks in getlist's callbacks
        // rely on this.
        unbinder.unbind();
    }

    Unbinder unbinder;

    /**
     * The callbacks read pageNo when the answer arrives, not the value that was sent with the
     * request.
     */
    private void getlist() {
        RxUtils.createObserver(Api.homeApi().article_comment(userInfo.getId(), id, pageSize, pageNo), getActivity(), true
                , null).subscribe(new BaseConsumer(getActivity(), new BaseConsumer.OnResponseListenter() {
            @Override
            public void onSuccess(BaseEntity result) {
                // The view may be gone (unbound) by the time the answer comes.
                if (listview == null) return;
                listview.onRefreshComplete();
                // Page 1 means a fresh load, so the old rows are dropped before the new ones are
                // added; any other page appends.
                if (pageNo == 1) {
                    list.clear();
                }
                list.addAll(result.getListData(EvaluteBean.class));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                if (listview == null) return;
                // A failed next page is asked for again on the next pull-up.
                if (pageNo > 1) pageNo--;
                listview.onRefreshComplete();
            }
        }));
    }

    private void push() {
        String content = etInput.getText().toString();
        // Returns silently, with no toast, when the text fails ValueNONull.
        if (!StringUtils.ValueNONull(content))
            return;
        // The overload of article_comment that takes the content sends the text, with a progress
        // message shown while it runs.
        RxUtils.createObserver(Api.homeApi().article_comment(userInfo.getId(), id, content), getActivity(), true, "评论中...")
                .subscribe(new BaseConsumer(getActivity(), new BaseConsumer.OnResponseListenter() {
                    @Override
                    public void onSuccess(BaseEntity result) {
                        ToastUtils.showToast(getActivity(),result.getMessage());
                        // After a successful send the input is cleared and the first page is
                        // fetched again through getlist.
                        etInput.setText(null);
                        pageNo = 1;
                        getlist();
                    }

                    @Override
                    public void onError(int code, String message) {
                        // On failure the text stays in the input, so the user can send it again.
                        ToastUtils.showToast(getActivity(),message);
                    }
                }));
    }
}
