/*
 * Stand-in for the Alipay SDK (com.alipay.sdk.app), a billing service: no payment is ever made;
 * every order comes back as cancelled by the user, in the result map the real SDK returns
 * (resultStatus "6001").
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Answers at once with resultStatus "6001" (the user cancelled), its memo and an empty
     * result.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消支付");
        result.put("result", "");
        return result;
    }
}
