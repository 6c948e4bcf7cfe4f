package app.banner;

import android.view.View;

import com.valmeria.beautifulweather.widget.RetentionHooks;

import app.forty.HomeFragment;

import java.util.Objects;

/**
 * Mode 0 calls switchDayCard(true), the counterpart of ActionClickListener mode 0. Any other mode
 * enables the reminder through RetentionHooks.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final int mode;
    public final CityWeatherFragment owner;

    public ToggleClickListener(CityWeatherFragment f, int type) {
        mode = type;
        owner = f;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                CityWeatherFragment fragment = this.owner;
                HomeFragment.HomeListener homeListener = CityWeatherFragment.homeListener;
                fragment.switchDayCard(true);
                break;
            default:
                CityWeatherFragment fragment2 = this.owner;
                HomeFragment.HomeListener homeListener2 = CityWeatherFragment.homeListener;
                Objects.requireNonNull(fragment2);
                RetentionHooks.enableReminder(fragment2, true);
                break;
        }
    }
}
