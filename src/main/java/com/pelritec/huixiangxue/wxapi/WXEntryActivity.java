/*
 * Opens without a screen when WeChat returns, hands the intent to the WeChat API, which reports
 * the answer through onResp, and finishes at once. Only a successful login answer reaches
 * EventBus; a refusal, a cancel or any other answer type is dropped without notice.
 * WXPayEntryActivity reuses this handover and replaces onResp.
 */
package com.pelritec.huixiangxue.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelritec.huixiangxue.eventmessage.WechatLoginEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's answer to a login request: a granted login is posted as a WechatLoginEvent with its
 * code.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    // appID, the same as WeChatLogin's
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        // The API reads WeChat's answer from the intent and passes it to onResp on this activity.
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in line with the newest answer when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            WechatLoginEvent event = new WechatLoginEvent();
            // The cast holds because the type was checked as COMMAND_SENDAUTH.
            event.code = ((SendAuth.Resp) resp).code;
            EventBus.getDefault().post(event);
        }
    }
}
