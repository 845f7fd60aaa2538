// Stand-in for the Kaijia ad SDK's ad slot description (com.kaijia.adsdk, not served).
package com.kaijia.adsdk.bean;

public class DrawSlot {
    public static class Builder {
        public Builder setAdZoneId(String id) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public DrawSlot build() {
            return new DrawSlot();
        }
    }
}
