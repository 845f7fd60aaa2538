// Stand-in for com.umeng.analytics.MobclickAgent of the Umeng analytics SDK (not served): records nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public static void onProfileSignIn(String provider, String puid) {
    }

    public static void onProfileSignOff() {
    }

    public static void onEventObject(Context context, String event, Map<String, Object> params) {
    }
}
