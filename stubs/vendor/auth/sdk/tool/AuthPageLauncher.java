// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk, not served), under the names the app's code calls it by: one-key login is unavailable.
package vendor.auth.sdk.tool;

import vendor.auth.sdk.core.AuthManager;

public class AuthPageLauncher {
    private static final AuthPageLauncher INSTANCE = new AuthPageLauncher();

    public static AuthPageLauncher getInstance() {
        return INSTANCE;
    }

    /** No auth page opens: the page listener hears that one-key login is unavailable. */
    public void openAuthPage() {
        AuthManager manager = AuthManager.getInstance();
        if (manager.authPageListener != null) {
            manager.authPageListener.onResult(AuthManager.CODE_UNAVAILABLE, "{\"innerDesc\":\"one-key login unavailable\"}");
        }
    }
}
