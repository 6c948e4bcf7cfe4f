/*
 * Labels chart X indexes as time offsets. Hourly charts mark now and every third hour, while
 * minutely charts turn each index into 5-minute steps and mark every half hour.
 */
package app.forty;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class TimeAxisFormatter extends ValueFormatter {
    public final boolean hourly;

    public TimeAxisFormatter(boolean hourly) {
        this.hourly = hourly;
    }

    @Override
    public final String getFormattedValue(float value) {
        int index = Math.round(value);
        if (hourly) {
            if (index == 0) {
                return "现在";
            }
            return index % 3 == 0 ? index + "时" : "";
        }
        // Index 6 gives 30 minutes and gets a label, while index 3 gives 15 minutes and stays
        // blank.
        int minutes = index * 5;
        if (minutes == 0) {
            return "现在";
        }
        return minutes % 30 == 0 ? minutes + "分" : "";
    }
}
