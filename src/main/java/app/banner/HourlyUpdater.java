/*
 * Applies an hourly forecast response to a city page. It takes up to the first 24 hours, tags each
 * icon with a day or night suffix, and passes the list and its temperature range to the page's
 * HourlyForecastView. For the primary city it also saves a rain summary, refreshes the glance
 * widgets, notifies the page and schedules a retention prompt. Nothing happens when the request is
 * stale, the fragment is detached or the response has no hourly list.
 */
package app.banner;

import com.valmeria.beautifulweather.view.HourlyForecastView;
import com.valmeria.beautifulweather.widget.RetentionHooks;
import com.valmeria.beautifulweather.widget.WeatherGlanceWidget;
import com.valmeria.beautifulweather.widget.WeatherSnapshot;
import com.qweather.sdk.response.weather.WeatherHourly;
import com.qweather.sdk.response.weather.WeatherHourlyResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class HourlyUpdater implements Runnable {
    public final CityWeatherFragment.HourlyCallback callback;
    public final int requestId;
    public final WeatherHourlyResponse response;

    public HourlyUpdater(CityWeatherFragment.HourlyCallback listener, int id, WeatherHourlyResponse result) {
        callback = listener;
        requestId = id;
        response = result;
    }

    @Override
    public final void run() {
        CityWeatherFragment owner = callback.outer;
        // A result whose id no longer equals the page's requestGeneration is dropped, so only the
        // answer to the current request is shown.
        if (requestId == owner.requestGeneration && owner.isAdded() && response != null && response.getHourly() != null) {
            List<WeatherHourly> source = response.getHourly();
            ArrayList<WeatherHourly> selected = new ArrayList<>();
            // Hours 6 to 19 get the day icon variant, the rest the night one
            if (source.size() > 23) {
                for (int i = 0; i < 24; i++) {
                    selected.add(source.get(i));
                    String icon = selected.get(i).getIcon();
                    String time = selected.get(i).getFxTime();
                    // The hour is taken from the characters 11 and 10 places from the end, so a
                    // time ending in "14:00+08:00" yields 14. setIcon changes the response's own
                    // items, because selected holds the same objects.
                    int hour = Integer.parseInt(time.substring(time.length() - 11, time.length() - 9));
                    if (hour < 6 || hour > 19) {
                        selected.get(i).setIcon(icon + "n");
                    } else {
                        selected.get(i).setIcon(icon + "d");
                    }
                }
            } else {
                for (int i = 0; i < source.size(); i++) {
                    selected.add(source.get(i));
                    String icon = selected.get(i).getIcon();
                    String time = selected.get(i).getFxTime();
                    int hour = Integer.parseInt(time.substring(time.length() - 11, time.length() - 9));
                    if (hour < 6 || hour > 19) {
                        selected.get(i).setIcon(icon + "n");
                    } else {
                        selected.get(i).setIcon(icon + "d");
                    }
                }
            }
            // The range starts from the first entry's temperature, so an empty list throws here,
            // and every temperature must parse as an integer.
            int high = Integer.parseInt(selected.get(0).getTemp());
            int low = high;
            for (int i = 0; i < selected.size(); i++) {
                int value = Integer.parseInt(selected.get(i).getTemp());
                low = Math.min(value, low);
                high = Math.max(value, high);
            }
            callback.outer.hourlyForecastView.setHighestTemp(high);
            callback.outer.hourlyForecastView.setLowestTemp(low);
            // On a flat day, for example every hour at 20, the low is pushed down to 19, so the
            // view always gets a low below the high.
            if (high == low) {
                low--;
                callback.outer.hourlyForecastView.setLowestTemp(low);
            }
            HourlyForecastView forecastView = callback.outer.hourlyForecastView;
            Objects.requireNonNull(forecastView);
            forecastView.hourlyList = selected;
            // Keeps the view's selected hour inside the new list, falling back to the first hour
            // when the list has shrunk.
            if (forecastView.selectedIndex >= selected.size()) {
                forecastView.selectedIndex = 0;
            }
            forecastView.requestLayout();
            forecastView.invalidate();
            if (callback.outer.isPrimaryCity()) {
                WeatherSnapshot.saveNextRain(WeatherSnapshot.buildHourlyRainSummary(selected));
                WeatherGlanceWidget.refreshAll(callback.outer.requireContext());
                callback.outer.onHourlyLoaded();
                RetentionHooks.schedulePrompt(callback.outer, 1600L);
            }
        }
    }
}
