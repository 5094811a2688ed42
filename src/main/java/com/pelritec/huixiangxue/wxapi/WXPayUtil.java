/*
 * Copies the seven order fields one for one into a PayReq and sends it; pay returns right after
 * sendReq and reports no result itself.
 */
package com.pelritec.huixiangxue.wxapi;

import android.content.Context;

import com.pelritec.huixiangxue.bean.WXPayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a server-signed order to WeChat; the answer comes back to WXPayEntryActivity.
 */
public class WXPayUtil {

    private IWXAPI api;

    public WXPayUtil(Context context) {
        // Created with no app id, so pay registers the order's appid before each request.
        api = WXAPIFactory.createWXAPI(context, null);
    }

    public void pay(WXPayBean bean) {
        api.registerApp(bean.getAppid());
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageValue();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        api.sendReq(req);
    }
}
