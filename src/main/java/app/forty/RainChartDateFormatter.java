package app.forty;

import com.github.mikephil.charting.formatter.ValueFormatter;

import org.joda.time.LocalDate;

/**
 * Labels the rain chart's x axis as ForecastDateFormatter does the temperature chart's: the x
 * value is an index into the fragment's forecast list, and the label is "month/day".
 */
public final class RainChartDateFormatter extends ValueFormatter {
    public final FortyDayWeatherFragment fragment;

    public RainChartDateFormatter(FortyDayWeatherFragment fortyDayWeatherFragment) {
        this.fragment = fortyDayWeatherFragment;
    }

    @Override
    public final String getFormattedValue(float value) {
        if (fragment.weatherData == null) {
            return "";
        }
        // Truncated index. A null list or an index outside 0..size-1 gives an empty label.
        int index = (int) value;
        if (index < 0 || index >= fragment.weatherData.size()) {
            return "";
        }
        LocalDate date = LocalDate.parse(fragment.weatherData.get(index).getDate());
        StringBuilder sb = new StringBuilder();
        sb.append(date.getMonthOfYear());
        sb.append("/");
        sb.append(date.getDayOfMonth());
        return sb.toString();
    }
}
