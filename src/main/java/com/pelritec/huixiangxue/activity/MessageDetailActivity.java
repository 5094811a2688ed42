/*
 * Shows one message's title, creation time and content. onCreate binds the views, shows the shared
 * title bar with its back icon and reads the message id from the launching intent. It then calls
 * getDetail, which asks the home API for that message on behalf of the stored user and fills the
 * three text views when the reply arrives.
 */
package com.pelritec.huixiangxue.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelritec.huixiangxue.BaseActivity;
import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.api.Api;
import com.pelritec.huixiangxue.bean.MessageDetailBean;
import com.pelritec.huixiangxue.bean.UserInfoBean;
import com.yekong.baseentity.BaseEntity;
import com.yekong.rxutils.BaseConsumer;
import com.yekong.rxutils.RxUtils;
import com.yekong.utils.SharedUtil;
import com.yekong.utils.ToastUtils;

public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private String id;


    @Override

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        rlTitle.setVisibility(View.VISIBLE);
        tvCenter.setText("消息详情");
        ivLeft.setVisibility(View.VISIBLE);
        // Read before getDetail because the request sends this id; if the intent has no "id"
        // extra, null is passed on as is.
        id = getIntent().getStringExtra("id");
        getDetail();
    }

    private void getDetail() {
        UserInfoBean userBean = SharedUtil.getInstance().getUserBean();
        // The request carries the stored user's id together with the message id, and BaseConsumer
        // routes the reply to onSuccess or onError below.
        RxUtils.createObserver(Api.homeApi().messageDetail(userBean.getId(), id), this, true, null)
                .subscribe(new BaseConsumer(this, new BaseConsumer.OnResponseListenter() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        MessageDetailBean messageDetailBean = baseEntity.getData(MessageDetailBean.class);
                        tvTitle.setText(messageDetailBean.getTitle());
                        tvTime.setText(messageDetailBean.getCreateDate());
                        tvContent.setText(messageDetailBean.getContent());
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        // On failure the three text views are never set and only the server's
                        // message is shown as a toast.
                        ToastUtils.showToast(MessageDetailActivity.this, errMsg);
                    }
                }));
    }
}
