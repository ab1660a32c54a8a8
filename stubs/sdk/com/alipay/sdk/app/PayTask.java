/*
 * Stand-in for the Alipay SDK payment task (com.alipay.sdk.app.PayTask), which no registry
 * serves. There is no Alipay app or network here, so a payment never goes through: pay returns
 * Alipay's result format with resultStatus 4000 (payment failed) and the reason in memo.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

public class PayTask {

    private static final String VERSION = "15.0.0-standin";

    public PayTask(Activity activity) {
    }

    /** Blocks like the real one (call it off the main thread); the result string is never 9000. */
    public String pay(String orderInfo, boolean showLoading) {
        String memo = TextUtils.isEmpty(orderInfo)
                ? "order info is empty"
                : "Alipay is not available on this device";
        return "resultStatus={4000};memo={" + memo + "};result={}";
    }

    public String getVersion() {
        return VERSION;
    }
}
