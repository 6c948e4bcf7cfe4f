/*
 * Applies a weather-warning response to the fragment, but drops it when a newer request has
 * started since. An empty warning list hides the warning panel, and otherwise the panel shows the
 * type name of the first warning.
 */
package app.banner;

import android.view.View;

import com.qweather.sdk.response.warning.WarningResponse;

public final class WarningUpdater implements Runnable {
    public final CityWeatherFragment.WarningCallback callback;
    public final WarningResponse response;

    public WarningUpdater(CityWeatherFragment.WarningCallback callback, WarningResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        if (this.callback.requestId != this.callback.outer.requestGeneration) {
            return;
        }
        if (response.getWarning().size() == 0) {
            this.callback.outer.warningContainer.setVisibility(View.GONE);
        } else {
            this.callback.outer.warningContainer.setVisibility(View.VISIBLE);
            // Only index 0 is shown, so with two warnings only the first one's type name appears.
            this.callback.outer.warningText.setText(response.getWarning().get(0).getTypeName());
        }
    }
}
