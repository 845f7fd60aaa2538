// Stand-in for the AppLog analytics SDK (com.bytedance.applog, not served): events go nowhere.
package com.bytedance.applog;

import org.json.JSONObject;

public final class AppLog {
    private AppLog() {
    }

    public static void onEventV3(String event, JSONObject params) {
    }
}
