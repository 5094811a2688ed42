/*
 * Wraps QQ login in a lazily created singleton. init stores the screen to log in from and creates
 * the Tencent instance once. login starts the QQ authorization for the "get_user_info" scope, and
 * a successful result is parsed into a QQTokenBean and posted on the EventBus. init must run
 * before login or logOut, since both use mTencent.
 */
package com.pelritec.otherlogin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.pelritec.huixiangxue.bean.QQTokenBean;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.yekong.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

public class QQLogin {

    private static QQLogin instance;
    private WeakReference<Context> context;
    private Tencent mTencent;

    private QQLogin() {

    }

    public static QQLogin getInstance() {
        if (instance == null)
            instance = new QQLogin();
        return instance;
    }

    public void init(Context context) {
        // Each init keeps its screen for login (weakly, so a finished one is not held); the QQ
        // instance is made once.
        this.context = new WeakReference<>(context);
        if (mTencent != null)
            return;
       mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());

        Log.e("qq", "注册状态  :   " );
    }

    /**
     * qq登录
     */
    public void login() {
        QQUiListener iUiListener = new QQUiListener() {
            @Override
            public void onComplete(Object o) {
                super.onComplete(o);

                // The SDK's result object is turned into text with toString and mapped by fastjson
                // onto QQTokenBean.
                QQTokenBean b = JSON.parseObject(o.toString(), QQTokenBean.class);

                EventBus.getDefault().post(b);
            }

            @Override
            public void onError(UiError uiError) {
                super.onError(uiError);
                LogUtils.showLogE("qq", "uierror");
            }

            @Override
            public void onCancel() {
                super.onCancel();
                LogUtils.showLogE("qq", "onCancel");
            }
        };

        mTencent.getOpenId();
        mTencent.getAccessToken();
        mTencent.getQQToken();
        // The context stored by the last init must be an Activity that is still alive: the cast
        // fails for any other Context, and a collected reference yields null.
        mTencent.login((Activity) context.get(), "get_user_info", iUiListener);
    }

    /**
     * qq  退出登录
     *
     * @param context
     */
    public void logOut(Context context) {
        mTencent.logout(context);
    }
}
