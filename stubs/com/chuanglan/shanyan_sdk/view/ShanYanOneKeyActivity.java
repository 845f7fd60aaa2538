// Stand-in for com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity of the ShanYan one-key login SDK (not served): no auth page is ever open.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ShanYanOneKeyActivity extends Activity {
    /** The auth page that is open, as the SDK keeps it: never set here. */
    public static WeakReference<ShanYanOneKeyActivity> ᅭ;
}
