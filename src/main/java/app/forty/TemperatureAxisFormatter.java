package app.forty;

import chart.AxisValueFormatter;
import common.StringBuilderUtil;

/**
 * Labels the temperature axis with whole degrees.
 */
public final class TemperatureAxisFormatter extends AxisValueFormatter {
    @Override
    public final String formatValue(float f) {
        // The int cast truncates toward zero, so 23.7 gives 23 and -2.5 gives -2 before the degree
        // sign is added.
        return StringBuilderUtil.buildWithSuffix(new StringBuilder(), (int) f, "°");
    }
}
