// Stand-in for the ByteDance AppLog analytics SDK (com.bytedance.applog, not served): events are
// written to the log only, and the device id is one random id per run.
package com.bytedance.applog;

import android.util.Log;

import org.json.JSONObject;

import java.util.UUID;

public final class AppLog {
    private static final String DID = UUID.randomUUID().toString();

    private AppLog() {
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.d("AppLog", event + " " + params);
    }

    public static String getDid() {
        return DID;
    }
}
