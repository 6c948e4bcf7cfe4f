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
    public final String getFormattedValue(float f) {
        if (fragment.weatherData == null) {
            return "";
        }
        // Truncated index. A null list or an index outside 0..size-1 gives an empty label.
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
