// Stand-in for the Pangle ad SDK's request description (com.bytedance.sdk.openadsdk.AdSlot and its
// Builder): the slot id, the accepted sizes and the number of ads asked for.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public final class AdSlot {
    final String codeId;
    final int imageWidth;
    final int imageHeight;
    final float expressHeight;
    final int adCount;

    AdSlot(Builder builder) {
        codeId = builder.codeId;
        imageWidth = builder.imageWidth;
        imageHeight = builder.imageHeight;
        expressHeight = builder.expressHeight;
        adCount = builder.adCount;
    }

    public static final class Builder {
        private String codeId = "";
        private int imageWidth;
        private int imageHeight;
        private float expressHeight;
        private int adCount = 1;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /** Size in pixels. */
        public Builder setImageAcceptedSize(int width, int height) {
            this.imageWidth = width;
            this.imageHeight = height;
            return this;
        }

        /** Size in dp. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            // In this stub only the height is kept and the width is dropped, while the real
            // builder keeps both accepted sizes.
            this.expressHeight = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        /**
         * The user id, orientation and mediation slot are dropped in this stub, while the real
         * slot stores and reports them.
         */
        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
