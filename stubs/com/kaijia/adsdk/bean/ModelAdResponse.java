// Stand-in for com.kaijia.adsdk.bean.ModelAdResponse of the Kaijia ad SDK (not served): a loaded ad; none ever loads.
package com.kaijia.adsdk.bean;

public class ModelAdResponse {
    public void destroy() {
    }
}
