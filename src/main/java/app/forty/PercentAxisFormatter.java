package app.forty;

import q3.c_2;

public final class PercentAxisFormatter extends c_2 {
    @Override
    public final String a(float value) {
        // The cast truncates toward zero, so 99.9 shows as 99%.
        return ((int) value) + "%";
    }
}
