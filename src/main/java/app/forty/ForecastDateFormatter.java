package app.forty;

import com.github.mikephil.charting.formatter.ValueFormatter;

import org.joda.time.LocalDate;

/**
 * Maps a chart x value to a "month/day" label taken from the fragment's current forecast list.
 */
public final class ForecastDateFormatter extends ValueFormatter {
    public final FortyDayWeatherFragment fragment;

    public ForecastDateFormatter(FortyDayWeatherFragment fortyDayWeatherFragment) {
        this.fragment = fortyDayWeatherFragment;
    }

    @Override
    public final String getFormattedValue(float f) {
        if (fragment.weatherData == null) {
            return "";
        }
        // The cast truncates, so 2.9 reads day index 2. Indexes outside the list give an empty
        // label instead of throwing.
        int i = (int) f;
        if (i < 0 || i >= fragment.weatherData.size()) {
            return "";
        }
        LocalDate parse = LocalDate.parse(fragment.weatherData.get(i).getDate());
        StringBuilder sb = new StringBuilder();
        sb.append(parse.getMonthOfYear());
        sb.append("/");
        sb.append(parse.getDayOfMonth());
        return sb.toString();
    }
}
