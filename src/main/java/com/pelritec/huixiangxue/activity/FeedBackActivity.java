/*
 * Collects feedback text from one input field and submits it with the stored user's id, using the
 * title bar's right-hand text as the submit button. onCreate binds the input and calls initView,
 * which configures the bar and wires the button to pushFeedBack. pushFeedBack validates the
 * trimmed text, then subscribes to the feedback request through RxUtils and BaseConsumer, whose
 * listener reacts to the server's answer.
 */
package com.pelritec.huixiangxue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pelritec.huixiangxue.BaseActivity;
import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.api.Api;
import com.pelritec.huixiangxue.bean.UserInfoBean;
import com.yekong.baseentity.BaseEntity;
import com.yekong.rxutils.BaseConsumer;
import com.yekong.rxutils.RxUtils;
import com.yekong.utils.SharedUtil;
import com.yekong.utils.StringUtils;
import com.yekong.utils.ToastUtils;

public class FeedBackActivity extends BaseActivity {
    private String token,uid,feed;
    private EditText etFeedBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        // The field must be bound here because pushFeedBack reads it on every tap; initView itself
        // only uses the title bar views from BaseActivity.
        etFeedBack = (EditText) findViewById(R.id.et_feed_back);
        initView();
    }

    private void initView() {
        ivLeft.setVisibility(View.VISIBLE);
        tvCenter.setText("意见反馈");
        ivRightRed.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        // tvRight ends up visible, since the later call overrides the GONE just before it.
        tvRight.setVisibility(View.VISIBLE);
        rlTitle.setVisibility(View.VISIBLE);
        tvRight.setText("提交");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushFeedBack();
            }
        });
    }

    private void pushFeedBack() {
        // Trimming means input of only spaces reaches the check as an empty string.
        feed = etFeedBack.getText().toString().trim();
        // When the check fails, a toast asks for feedback and no request is sent.
        if (!StringUtils.ValueNONull(feed)){
            ToastUtils.showToast(FeedBackActivity.this,"请填写反馈");
            return;
        }
        UserInfoBean userBean = SharedUtil.getInstance().getUserBean();
        RxUtils.createObserver(Api.homeApi().push_feedBack(userBean.getId(),feed), FeedBackActivity.this,true,"提交中")
                .subscribe(new BaseConsumer(FeedBackActivity.this, new BaseConsumer.OnResponseListenter() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        ToastUtils.showToast(FeedBackActivity.this,entity.getMessage());
                        // The screen closes only on success, so after an error the typed text
                        // stays for another try.
                        FeedBackActivity.this.finish();
                    }

                    @Override
                    public void onError(int code, String message) {
                        ToastUtils.showToast(FeedBackActivity.this,message);
                    }
                }));
    }
}
