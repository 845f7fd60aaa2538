// Stand-in for com.tencent.tauth.Tencent of the QQ Connect SDK (not served): QQ login is unavailable.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {
    /** The error code and message every login reports. */
    public static final int ERROR_UNAVAILABLE = -6;
    public static final String MESSAGE_UNAVAILABLE = "QQ登录不可用";

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Reports at once that QQ login is unavailable; no QQ page opens. */
    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(ERROR_UNAVAILABLE, MESSAGE_UNAVAILABLE, null));
        return ERROR_UNAVAILABLE;
    }

    /** No QQ page is ever opened, so no result belongs to it. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
