/*
 * Stand-in for the closed Alipay payment SDK's PayTask (com.alipay.sdk.app), written from this app's callers.
 * Billing stand-in: no payment can be made here, so every payment answers "cancelled" (resultStatus 6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Always unpaid: the user is reported to have cancelled. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
