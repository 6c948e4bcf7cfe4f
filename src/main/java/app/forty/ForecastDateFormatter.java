package app.forty;

import chart.AxisValueFormatter;
import datetime.CalendarDate;

/**
 * Maps a chart x value to a "month/day" label taken from the fragment's current forecast list.
 */
public final class ForecastDateFormatter extends AxisValueFormatter {
    public final FortyDayWeatherFragment fragment;

    public ForecastDateFormatter(FortyDayWeatherFragment fortyDayWeatherFragment) {
        this.fragment = fortyDayWeatherFragment;
    }

    @Override
    public final String formatValue(float f) {
        if (fragment.weatherData == null) {
            return "";
        }
        // The cast truncates, so 2.9 reads day index 2. Indexes outside the list give an empty
        // label instead of throwing.
        int i = (int) f;
        if (i < 0 || i >= fragment.weatherData.size()) {
            return "";
        }
        CalendarDate parse = CalendarDate.parse(fragment.weatherData.get(i).getDate());
        StringBuilder sb = new StringBuilder();
        sb.append(parse.getMonth());
        sb.append("/");
        sb.append(parse.getDay());
        return sb.toString();
    }
}
