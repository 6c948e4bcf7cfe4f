// Stand-in for the Tencent GDT interstitial ad (com.qq.e.ads.interstitial2.UnifiedInterstitialAD),
// which no registry here serves. loadAD() receives and renders a placeholder ad, show() opens and
// exposes it, close() closes it; every callback is posted to the main looper.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    private boolean open;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void loadAD() {
        post(() -> {
            loaded = true;
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    public void show() {
        if (!loaded || open) {
            return;
        }
        open = true;
        post(() -> {
            listener.onADOpened();
            listener.onADExposure();
        });
    }

    public void close() {
        if (!open) {
            return;
        }
        open = false;
        post(listener::onADClosed);
    }

    public void destroy() {
        destroyed = true;
    }

    private void post(final Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                callback.run();
            }
        });
    }
}
