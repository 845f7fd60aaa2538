// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk, not served), under the names the app's code calls it by: one-key login is unavailable.
package vendor.auth.sdk;

public class AuthConfig {
    /** Which auth page the SDK would show; none is ever open here. */
    public static int mode;
}
