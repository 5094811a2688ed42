/*
 * Drives WeChat login through a lazily created singleton. init registers the app with the WeChat
 * API and gets the diff-device OAuth object once. OAuth sends a SendAuth request for the user-info
 * scope and registers this object for QR-code OAuth events, whose callbacks only log. init must
 * precede OAuth, because api and oauth are set only there.
 */
package com.pelritec.otherlogin;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.ILog;

public class WeChatLogin implements OAuthListener {

    // appID
    private final String AppID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;
    private IDiffDevOAuth oauth;

    private Context context;

    private static WeChatLogin instance;


    private WeChatLogin() {

    }

    public static WeChatLogin getInstance() {
        if (instance == null)
            instance = new WeChatLogin();
        return instance;
    }

    public void init(Context context) {
        // Only the first init does any work; later calls with another context are ignored, and the
        // first context stays held.
        if (this.context != null)
            return;
        this.context = context;
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api  = WXAPIFactory.createWXAPI(context, AppID, true);
        // 将该app注册到微信
        boolean b = api.registerApp(AppID);
        oauth= DiffDevOAuthFactory.getDiffDevOAuth();
        Log.e("wexin", "注册状态  :   " + b);
    }


    /**
     * 微信登录
     */
    public void OAuth() {

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state string travels with the request, so the reply can be matched to it.
        req.state = "huixiangxue_login";
        api.sendReq(req);

        // Installed after sendReq; the forwarder passes each SDK log level straight to the
        // matching android.util.Log call.
        api.setLogImpl(new ILog() {
            public void v(String tag, String content) {
                Log.v(tag, content);
            }

            public void d(String tag, String content) {
                Log.d(tag, content);
            }

            public void i(String tag, String content) {
                Log.i(tag, content);
            }

            public void w(String tag, String content) {
                Log.w(tag, content);
            }

            public void e(String tag, String content) {
                Log.e(tag, content);
            }
        });
        // Registered again on every OAuth call; the three callbacks below only write to the log.
        oauth.addListener(this);
    }

    @Override
    public void onAuthGotQrcode(String path, byte[] imgBuf) {
        Log.e("wexin", "注册状态  :   " + path);
    }

    @Override
    public void onQrcodeScanned() {
        Log.e("wexin", "注册状态  :   " );
    }

    @Override
    public void onAuthFinish(OAuthErrCode errCode, String authCode) {
        Log.e("wexin", "注册状态  :   " );
    }

}
