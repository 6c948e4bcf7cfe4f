// Stand-in for the GroMore eCPM record of a shown ad (com.bytedance.sdk.openadsdk.mediation.manager.
// MediationAdEcpmInfo). The placeholder ads come from no ad network and earn nothing: the network
// is "pangle", the slot is the requested one and the eCPM is "0".
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.UUID;

public final class MediationAdEcpmInfo {
    private final String slotId;
    private final String requestId = UUID.randomUUID().toString();

    public MediationAdEcpmInfo(String slotId) {
        this.slotId = slotId;
    }

    public String getEcpm() {
        return "0";
    }

    public String getSdkName() {
        return "pangle";
    }

    public String getCustomSdkName() {
        return "";
    }

    public String getSlotId() {
        return slotId;
    }

    public String getRitType() {
        return "";
    }

    public int getReqBiddingType() {
        return 0;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getErrorMsg() {
        return "";
    }

    public String getChannel() {
        return "";
    }

    public String getSubChannel() {
        return "";
    }

    public String getAbTestId() {
        return "";
    }

    public String getScenarioId() {
        return "";
    }

    public String getSegmentId() {
        return "";
    }

    public String getCustomData() {
        return "";
    }
}
