// Stand-in for com.chuanglan.shanyan_sdk.OneKeyLoginManager of the ShanYan one-key login SDK (not served): no auth page is ever open.
package com.chuanglan.shanyan_sdk;

public class OneKeyLoginManager {
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void finishAuthActivity() {
    }
}
