/*
 * Fills the hourly precipitation-probability chart and its summary line from the 24-hour forecast.
 * All view work is posted to the UI thread, and only while the fragment is added. On success, up
 * to 24 probabilities are drawn as a line, and the summary gives the peak percentage and the first
 * likely rain hour. An empty response, an error response or an exception clears the chart and
 * shows a text instead, and errors are also logged under the fragment's tag.
 */
package app.forty;

import android.util.Log;

import com.github.mikephil.charting.data.Entry;
import com.qweather.sdk.Callback;
import com.qweather.sdk.response.error.ErrorResponse;
import com.qweather.sdk.response.weather.WeatherHourly;
import com.qweather.sdk.response.weather.WeatherHourlyResponse;

import java.util.ArrayList;
import java.util.List;

public final class HourlyWeatherCallback implements Callback<WeatherHourlyResponse> {
    public final RainFragment fragment;

    public HourlyWeatherCallback(RainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(WeatherHourlyResponse response) {
        if (this.fragment.isAdded()) {
            this.fragment.requireActivity().runOnUiThread(() -> {
                // If the layout has no hourly summary view, the whole result is dropped and the
                // chart is left as it was.
                if (fragment.hourlySummaryView == null) {
                    return;
                }
                // 逐小时降水概率：直接读 Pop 填一条折线。
                // 上方合计保留最高概率与首个有雨时段。
                if (response != null && response.getHourly() != null && !response.getHourly().isEmpty()) {
                    int maxProb = 0;
                    List<Entry> hourlyEntries = new ArrayList<>();
                    int firstRainHour = -1;
                    // Caps the loop at 24 entries, and a shorter list is drawn as it is, so 10
                    // hours give x values 0 to 9.
                    for (int i = 0; i < Math.min(24, response.getHourly().size()); i++) {
                        WeatherHourly hour = response.getHourly().get(i);
                        // A null hour is skipped but still uses up its index, so i stays the hour
                        // offset and the line simply has no point there.
                        if (hour == null) {
                            continue;
                        }
                        int p;
                        try {
                            // A missing or unparsable Pop counts as 0 percent, so it never raises
                            // the maximum and can only mark rain through its precipitation.
                            p = Integer.parseInt(hour.getPop() == null ? "0" : hour.getPop().trim());
                        } catch (Exception ignored) {
                            p = 0;
                        }
                        maxProb = Math.max(maxProb, p);
                        // The x value is the hour offset and y is the percentage, which matches
                        // TimeAxisFormatter in hourly mode and the fixed 0 to 100 axis.
                        hourlyEntries.add(new Entry(i, p));
                        // The first hour with precipitation above 0 or a probability of at least
                        // 30 is the rain hour; the maximum still runs over all 24 hours. For
                        // example, probabilities 10, 40, 90 with no precipitation give hour 1 and
                        // 90%.
                        if (firstRainHour < 0) {
                            double prec;
                            try {
                                prec = Double.parseDouble(hour.getPrecip() == null ? "0" : hour.getPrecip().trim());
                            } catch (Exception ignored) {
                                prec = 0;
                            }
                            if (prec > 0 || p >= 30) {
                                firstRainHour = i;
                            }
                        }
                    }
                    if (firstRainHour < 0) {
                        fragment.hourlySummaryView.setText("未来24h最高概率 " + maxProb + "%，暂无明显降雨");
                    } else {
                        fragment.hourlySummaryView.setText("未来24h最高概率 "
                                + maxProb + "%，" + firstRainHour + "小时后可能降雨");
                    }
                    // maxProb does not change the scale here, because drawPrecipChart always gives
                    // the hourly chart a maximum of 100.
                    fragment.drawPrecipChart(fragment.hourlyChart, hourlyEntries, maxProb);
                } else {
                    // A null or empty hourly list wipes any line left from an earlier load.
                    fragment.hourlySummaryView.setText("逐小时降水暂不可用");
                    fragment.hourlyChart.clear();
                    fragment.hourlyChart.invalidate();
                }
            });
        }
    }

    @Override
    public final void onFailure(ErrorResponse errorResponse) {
        Log.w("RainFragment", "hourly onFailure " + (errorResponse == null ? "unknown" : errorResponse));
        // Unlike onSuccess, this checks the summary view before posting, on the callback's own
        // thread.
        if (this.fragment.isAdded() && this.fragment.hourlySummaryView != null) {
            this.fragment.requireActivity().runOnUiThread(() -> {
                fragment.hourlySummaryView.setText("逐小时降水获取失败");
                fragment.hourlyChart.clear();
                fragment.hourlyChart.invalidate();
            });
        }
    }

    @Override
    public final void onException(Throwable throwable) {
        Log.w("RainFragment", "hourly onException", throwable);
        if (this.fragment.isAdded() && this.fragment.hourlySummaryView != null) {
            this.fragment.requireActivity().runOnUiThread(() -> {
                fragment.hourlySummaryView.setText("逐小时降水获取失败");
                fragment.hourlyChart.clear();
                fragment.hourlyChart.invalidate();
            });
        }
    }
}
