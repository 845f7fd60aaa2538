// Stand-in for Alibaba's UT device-id SDK (com.ut.device, not served on Maven Central): the device id
// is the platform's ANDROID_ID.
package com.ut.device;

import android.content.Context;
import android.provider.Settings;

public final class UTDevice {
    private UTDevice() {
    }

    public static String getUtdid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
