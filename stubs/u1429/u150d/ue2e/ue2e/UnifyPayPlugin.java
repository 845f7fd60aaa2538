// Stand-in for the UnifyPay (China UMS) plugin, which Maven Central does not serve, under the package
// and member names the code calls: ᅭ holds the context, ኮ the result listener, ᄉ reports an error to
// it, ฮ builds the mini program's request text. It never pays.
package u1429.u150d.ue2e.ue2e;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class UnifyPayPlugin {
    private static UnifyPayPlugin instance;
    public WeakReference<Context> ᅭ;
    public ue2e ኮ;

    private UnifyPayPlugin(Context context) {
        ᅭ = new WeakReference<>(context);
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) instance = new UnifyPayPlugin(context);
        instance.ᅭ = new WeakReference<>(context);
        return instance;
    }

    /** Reports a failure with this message to the listener. */
    public void ᄉ(String message) {
        if (ኮ != null) ኮ.ฮ("1001", u1109.ฮ(message, message, null));
    }

    /** The request text appended to the mini program path. */
    public String ฮ(String request) {
        return request == null ? "" : java.net.URLEncoder.encode(request, java.nio.charset.StandardCharsets.UTF_8);
    }
}
