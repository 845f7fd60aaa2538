// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk, not served), under the names the app's code calls it by: one-key login is unavailable.
package vendor.auth.sdk.core;

import android.content.Context;

import com.cmic.gen.sdk.auth.GenAuthnHelper;

import vendor.auth.sdk.listener.AuthPageListener;
import vendor.auth.sdk.listener.LoginResultListener;
import vendor.auth.sdk.listener.PreLoginListener;
import vendor.auth.sdk.tool.LoginUiConfig;

public class AuthManager {
    /** The result code every request reports: the SDK is not there. */
    public static final int CODE_UNAVAILABLE = 1023;
    private static final AuthManager INSTANCE = new AuthManager();

    public Context context;
    public GenAuthnHelper genAuthnHelper = new GenAuthnHelper();
    public PreLoginListener preLoginListener;
    public AuthPageListener authPageListener;
    public LoginResultListener loginListener;
    public LoginUiConfig uiConfig;
    public LoginUiConfig landscapeUiConfig;
    public LoginUiConfig alternateUiConfig;
    public boolean loginInProgress;

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    /** The pre-login reports at once that one-key login is unavailable. */
    public void performRequest(int step, Object extra, long uptime, long time) {
        if (preLoginListener != null) {
            preLoginListener.onResult(CODE_UNAVAILABLE, "{\"innerDesc\":\"one-key login unavailable\"}");
        }
    }
}
