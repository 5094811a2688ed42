// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): no payment is made; every order comes back unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an Alipay order. The stand-in has no Alipay behind it, so the answer is always "not
 * completed" (resultStatus 6001), never paid (9000).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers with resultStatus, result and memo, as Alipay does. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付未完成");
        return result;
    }
}
