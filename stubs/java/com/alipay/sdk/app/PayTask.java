package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask: no payment can be made, so every order comes back
 * unpaid, as the SDK answers when the user cancels: resultStatus "6001", an empty result and the
 * memo saying so. Nothing is ever reported as paid.
 */
public class PayTask {

    public static final String STATUS_USER_CANCEL = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers the order with the not-paid result map (keys resultStatus, result, memo).
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_USER_CANCEL);
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
