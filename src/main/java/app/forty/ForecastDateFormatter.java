/*
 * Labels the forecast chart's x axis: each x value is truncated to an index into the fragment's
 * weatherData, and that day's date is shown as month/day with no zero padding.
 */
package app.forty;

import com.github.mikephil.charting.formatter.ValueFormatter;

import org.joda.time.LocalDate;

public final class ForecastDateFormatter extends ValueFormatter {
    public final FortyDayWeatherFragment fragment;

    public ForecastDateFormatter(FortyDayWeatherFragment fortyDayWeatherFragment) {
        this.fragment = fortyDayWeatherFragment;
    }

    @Override
    public final String getFormattedValue(float value) {
        if (fragment.weatherData == null) {
            return "";
        }
        int index = (int) value;
        // A null list, or an index outside it, yields an empty label instead of throwing.
        if (index < 0 || index >= fragment.weatherData.size()) {
            return "";
        }
        // getDate must be an ISO date string that Joda's LocalDate.parse accepts; anything else
        // makes this throw.
        LocalDate date = LocalDate.parse(fragment.weatherData.get(index).getDate());
        StringBuilder sb = new StringBuilder();
        sb.append(date.getMonthOfYear());
        sb.append("/");
        sb.append(date.getDayOfMonth());
        return sb.toString();
    }
}
