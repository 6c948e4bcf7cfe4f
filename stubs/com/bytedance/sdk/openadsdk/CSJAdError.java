// Stand-in for the Pangle ad SDK's error (com.bytedance.sdk.openadsdk.CSJAdError).
package com.bytedance.sdk.openadsdk;

public final class CSJAdError {
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
