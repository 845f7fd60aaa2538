// Stand-in for Umeng analytics (com.umeng.analytics, not served): events go nowhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onEventObject(Context context, String event, Map<String, Object> params) {
    }
}
