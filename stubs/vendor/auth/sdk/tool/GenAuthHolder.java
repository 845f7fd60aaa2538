// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk, not served), under the names the app's code calls it by: one-key login is unavailable.
package vendor.auth.sdk.tool;

import android.content.Context;

import com.cmic.gen.sdk.auth.GenAuthnHelper;

public class GenAuthHolder {
    private static final GenAuthHolder INSTANCE = new GenAuthHolder();

    public Context context;
    public GenAuthnHelper authnHelper;
    public int retryCount;

    public static GenAuthHolder getInstance() {
        return INSTANCE;
    }
}
