/*
 * Labels a chart axis value as whole degrees, truncating toward zero: 23.8 becomes "23°".
 */
package app.forty;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class TemperatureAxisFormatter extends ValueFormatter {
    @Override
    public final String getFormattedValue(float value) {
        return (int) value + "°";
    }
}
