// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk, not served), under the names the app's code calls it by: one-key login is unavailable.
package vendor.auth.sdk.util;

import android.content.Context;

public class BaseActivity {
    public static boolean canProceed(int step, Context context) {
        return true;
    }

    public static void checkPermission(Context context, String permission) {
    }
}
