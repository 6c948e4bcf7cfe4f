/*
 * Labels hourly chart Y values as whole percentages by truncation, so 37.8 shows as 37%.
 */
package app.forty;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class PercentAxisFormatter extends ValueFormatter {
    @Override
    public final String getFormattedValue(float value) {
        return ((int) value) + "%";
    }
}
