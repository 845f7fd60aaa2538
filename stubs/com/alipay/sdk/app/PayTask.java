// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app, not served on Maven Central): it never
// pays; every payment ends with status 4000, the SDK's "order payment failed".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "Alipay is not available");
        return result;
    }
}
