package com.pelritec.huixiangxue.global;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.pelritec.huixiangxue.activity.LoginActivity;
import com.pelritec.huixiangxue.bean.UserInfoBean;
import com.pelritec.otherlogin.WeChatLogin;
import com.yekong.baseapi.BaseApi;
import com.yekong.utils.SharedUtil;
import com.yekong.utils.StringUtils;
import com.yekong.utils.ToastUtils;

/**
 * Sets up storage, the network layer, WeChat login and push when the app starts.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SharedUtil.init(this);
        BaseApi.init(this);
        WeChatLogin.getInstance().init(this);
        JPushInterface.init(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * True when a user with an id is stored; otherwise asks to log in and opens the login screen.
     */
    public static boolean checkLogin(Context context) {
        UserInfoBean bean = SharedUtil.getInstance().getUserBean();
        if (bean != null && StringUtils.ValueNONull(bean.getId())) {
            return true;
        }
        ToastUtils.showToast(context, "请先登录");
        context.startActivity(new Intent(context, LoginActivity.class));
        return false;
    }
}
