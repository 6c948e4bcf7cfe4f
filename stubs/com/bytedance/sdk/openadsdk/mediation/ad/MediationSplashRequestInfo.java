// Stand-in for the GroMore fallback splash source (com.bytedance.sdk.openadsdk.mediation.ad.
// MediationSplashRequestInfo): network name, slot id, app id and app key.
package com.bytedance.sdk.openadsdk.mediation.ad;

public abstract class MediationSplashRequestInfo {
    protected MediationSplashRequestInfo(String adnName, String adnSlotId, String appId, String appKey) {
    }
}
