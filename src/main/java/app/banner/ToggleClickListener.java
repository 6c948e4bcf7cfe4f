/*
 * Handles taps on a city weather page: mode 0 switches the day card with true, and any other mode
 * turns on the reminder through RetentionHooks for the owning fragment.
 */
package app.banner;

import android.view.View;

import com.valmeria.beautifulweather.widget.RetentionHooks;


import java.util.Objects;

public final class ToggleClickListener implements View.OnClickListener {
    public final int mode;
    public final CityWeatherFragment owner;

    public ToggleClickListener(CityWeatherFragment fragment, int clickMode) {
        mode = clickMode;
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                owner.switchDayCard(true);
                break;
            default:
                Objects.requireNonNull(owner);
                RetentionHooks.enableReminder(owner, true);
                break;
        }
    }
}
