/*
 * Runnable that runs one of two splash steps depending on its type: 0 calls goToMain, and any
 * other value calls waitForSdkInit.
 */
package app.callbacks;

import com.valmeria.beautifulweather.desktop.SplashCSJActivity;

public final class SplashTask implements Runnable {

    public final int type;
    public final SplashCSJActivity activity;

    public SplashTask(SplashCSJActivity splashActivity, int type) {
        this.type = type;
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                activity.goToMain();
                break;
            default:
                activity.waitForSdkInit();
                break;
        }
    }
}
