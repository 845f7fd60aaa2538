// Stand-in for the UnifyPay plugin's result helper (not served on Maven Central): ฮ builds the JSON
// result text from an error message and its detail.
package u1429.u150d.ue2e.ue2e;

import org.json.JSONException;
import org.json.JSONObject;

public final class u1109 {
    private u1109() {
    }

    public static String ฮ(String message, String detail, Object extra) {
        try {
            return new JSONObject().put("errMsg", message).put("errDetail", detail).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
