// Stand-in for com.umeng.analytics.MobclickAgent of the Umeng analytics SDK (not served): records nothing.
package com.umeng.analytics;

public class MobclickAgent {
    public static void onProfileSignIn(String provider, String puid) {
    }

    public static void onProfileSignOff() {
    }
}
