package app.forty;

import chart.AxisValueFormatter;
import datetime.CalendarDate;

/**
 * Same mapping as ForecastDateFormatter: the x value is an index into the fragment's forecast
 * list, and the label is "month/day".
 */
public final class ForecastDateFormatterAlt extends AxisValueFormatter {
    public final FortyDayWeatherFragment fragment;

    public ForecastDateFormatterAlt(FortyDayWeatherFragment fortyDayWeatherFragment) {
        this.fragment = fortyDayWeatherFragment;
    }

    @Override
    public final String formatValue(float f) {
        if (fragment.weatherData == null) {
            return "";
        }
        // Truncated index. A null list or an index outside 0..size-1 gives an empty label.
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
