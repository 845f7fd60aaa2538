// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk, not served), under the names the app's code calls it by: one-key login is unavailable.
package vendor.auth.sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * build() returns an empty config and addCustomView drops its view, unlike the ShanYan SDK's
 * builder, which carries both into the config.
 */
public class LoginUiConfig {
    public static class Builder {
        public String loginButtonText;
        public int loginButtonOffsetY;
        public Drawable loginButtonBackground;
        public boolean customLoginButtonTextColor;
        public int loginButtonTextColor;
        public int loginButtonTextSize;
        public boolean loginButtonTextBold;
        public int loginButtonWidth;
        public int loginButtonHeight;
        public int privacyBaseColor;
        public int privacyClauseColor;
        public String privacyTextOne;
        public String privacyTextTwo;
        public String privacyTextThree;
        public String privacyTextFour;
        public String privacyTextFive;
        public boolean privacyState;
        public boolean privacyCheckBoxVisible;

        public Builder addCustomView(View view, boolean finish, boolean type, Object listener) {
            return this;
        }

        public LoginUiConfig build() {
            return new LoginUiConfig();
        }
    }
}
