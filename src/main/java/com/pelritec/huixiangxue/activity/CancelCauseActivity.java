/*
 * Lets the user cancel an order by picking one reason from a server-supplied list. Each onStart
 * reloads the reasons into list and resets the selection. Taps on rows go to OnItemClick, which
 * keeps exactly one row selected and records its position in index. The confirm button sends the
 * user id, order id and chosen reason name, then shows the server's message and closes; the skip
 * button just closes without cancelling.
 */
package com.pelritec.huixiangxue.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelritec.huixiangxue.BaseActivity;
import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.adapter.CancelAdapter;
import com.pelritec.huixiangxue.adapter.RecyclerItemClietListening;
import com.pelritec.huixiangxue.api.Api;
import com.pelritec.huixiangxue.bean.CancelItemBean;
import com.pelritec.huixiangxue.bean.UserInfoBean;
import com.yekong.baseentity.BaseEntity;
import com.yekong.rxutils.BaseConsumer;
import com.yekong.rxutils.RxUtils;
import com.yekong.utils.LogUtils;
import com.yekong.utils.SharedUtil;
import com.yekong.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class CancelCauseActivity extends BaseActivity implements RecyclerItemClietListening<CancelItemBean> {
    @BindView(R.id.btn_cause)
    Button btnCause;
    @BindView(R.id.cancel_list)
    RecyclerView cancelList;
    @BindView(R.id.btn_skip)
    Button btnSkip;
    private CancelAdapter adapter;
    private List<CancelItemBean> list;
    /**
     * Position of the selected reason in list, or -1 when none is selected; cancelOrder refuses to
     * send while it is -1.
     */
    private int index = -1;

    private String orderId;
    private UserInfoBean userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_cause);
        ButterKnife.bind(this);
        initView();

        orderId = getIntent().getStringExtra("orderid");
        userInfo = SharedUtil.getInstance().getUserBean();

        list = new ArrayList<>();
        cancelList.setLayoutManager(new LinearLayoutManager(this));
        // The activity itself is passed as the adapter's click listener, so row taps arrive in
        // OnItemClick.
        adapter = new CancelAdapter(this, list, this);
        cancelList.setAdapter(adapter);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so returning to the screen refetches the reasons and drops any
        // earlier choice.
        cancelOrderReason();
    }

    private void initView() {
        rlTitle.setVisibility(View.VISIBLE);
        ivLeft.setVisibility(View.VISIBLE);
        tvCenter.setText("取消原因");
        ivRightRed.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CancelCauseActivity.this.finish();
            }
        });

    }

    private void cancelOrderReason() {
        Observable close = Api.homeApi().order_cancel(1);
        RxUtils.createObserver(close, this, false, null).subscribe(new BaseConsumer(this, new BaseConsumer.OnResponseListenter() {
            @Override
            public void onSuccess(BaseEntity entity) {
                list.clear();
                // The new reasons are all unselected.
                index = -1;
                list.addAll(entity.getListData(CancelItemBean.class));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                // A failed load is only logged, leaving the previous list on screen, which is
                // empty on first load.
                LogUtils.showLogE("TAG", message);
            }
        }));
    }

    private void cancelOrder() {
        if (index == -1) {
            ToastUtils.showToast(this, "请选择一条理由");
            return;
        }
        // Only the reason's name is sent, not its position.
        CancelItemBean bean = list.get(index);
        String name = bean.getName();
        Observable close = Api.homeApi().order_cancel(userInfo.getId(), orderId, name);
        RxUtils.createObserver(close, this, true, "处理中...").subscribe(new BaseConsumer(this, new BaseConsumer.OnResponseListenter() {
            @Override
            public void onSuccess(BaseEntity entity) {
                ToastUtils.showToast(CancelCauseActivity.this, entity.getMessage());
                // Closes only on success; on error the toast shows and the choice stays so the
                // user can retry.
                finish();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showToast(CancelCauseActivity.this, message);
            }
        }));
    }

    @Override
    public void OnItemClick(View v, int position, CancelItemBean bean) {
        // Re-tapping the selected row does nothing, so a row cannot be deselected this way.
        if (index == position) return;
        // Example: with row 2 selected, tapping row 0 clears row 2's flag and sets row 0's, and
        // index becomes 0.
        if (index != -1)
            list.get(index).setSelect(false);
        list.get(position).setSelect(true);
        index = position;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnViewClick(int viewId, int position, CancelItemBean bean) {

    }

    @OnClick(R.id.btn_cause)
    public void onClick() {
        cancelOrder();
    }
}
