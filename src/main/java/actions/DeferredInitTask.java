package actions;

import android.content.Context;

import app.weather.OaidHelper;
import app.weather.PreferenceStore;

/**
 * Start-up work run after privacy consent; type 4 (the main screen) fetches the device's
 * anonymous id (OAID) once and stores it as KEY_OAID.
 */
public final class DeferredInitTask implements Runnable {
    public final Object target;
    public final int type;

    public DeferredInitTask(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 4) {
            OaidHelper.fetchOaid((Context) target, oaid -> PreferenceStore.putString("KEY_OAID", oaid));
        }
    }
}
