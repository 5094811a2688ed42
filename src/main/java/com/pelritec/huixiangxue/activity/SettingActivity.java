/*
 * Settings screen that routes taps on three rows to the user-agreement, version and about screens,
 * and logs the user out after a confirmation. ButterKnife binds the views and their clicks, so a
 * tap on any of the four listed ids reaches onClick, which switches on the view id. Confirming
 * logout clears the stored user and push alias, signs out of the IM helper and posts an event. It
 * then opens the login screen and finishes this one.
 */
package com.pelritec.huixiangxue.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.pelritec.huixiangxue.BaseActivity;
import com.pelritec.huixiangxue.R;
import com.pelritec.im.ImHelper;
import com.yekong.utils.SharedUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */

public class SettingActivity extends BaseActivity {
    @BindView(R.id.rl_user_deal)
    RelativeLayout UserDeal;
    @BindView(R.id.rl_versions)
    RelativeLayout Versions;
    @BindView(R.id.rl_About_Us)
    RelativeLayout AboutUs;
    @BindView(R.id.btn_exit)
    Button btnExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // The title bar shows the back icon and title, and all three right-hand items are hidden.
        rlTitle.setVisibility(View.VISIBLE);
        ivLeft.setVisibility(View.VISIBLE);
        tvCenter.setText("设置");
        ivRightRed.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
    }

    @Override
    @OnClick({R.id.rl_user_deal, R.id.rl_versions, R.id.rl_About_Us, R.id.btn_exit})
    public void onClick(View view) {
        // The base class sees the click first; the switch then acts only on the four ids named in
        // the annotation.
        super.onClick(view);
        int id = view.getId();
        switch (id) {
            case R.id.rl_user_deal://用户协议
                Intent dealIntent = new Intent(SettingActivity.this, UserDealActivity.class);
                startActivity(dealIntent);
                break;
            case R.id.rl_versions://版本更新
                Intent intent = new Intent(SettingActivity.this, VersionsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_About_Us://关于我们
                startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
                break;
            case R.id.btn_exit://退出
                logout();
                break;
        }
    }


    private void logout() {
        // Nothing is cleared unless the positive button is pressed; the negative button has no
        // listener, so cancelling only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示!");
        builder.setMessage("确定退出");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Overwrites the stored user record before the IM session is closed.
                SharedUtil.getInstance().setUserBean("");
                ImHelper.getInstance().logout();
                Integer i = new Integer(9999);
                // Every subscriber to Integer events on the default EventBus receives this value.
                EventBus.getDefault().post(i);
                SharedUtil.getInstance().saveKey("alias", "");
                // The sequence number passed to the push SDK is the current time truncated to an
                // int.
                JPushInterface.deleteAlias(SettingActivity.this, (int) System.currentTimeMillis());
                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                // Finishing after starting the login screen takes settings off the back stack, so
                // Back does not return here.
                SettingActivity.this.finish();
            }
        });
        builder.create().show();
    }


}
