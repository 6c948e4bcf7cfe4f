package app.chart.weather;

import android.graphics.Bitmap;

import w3.a_2;

public final class WeatherIcons implements a_2 {
    public Bitmap normalIcon;
    public Bitmap rainIcon;
    public float iconHeight;

    public WeatherIcons(Bitmap normalIcon, Bitmap rainIcon) {
        this.normalIcon = normalIcon;
        this.rainIcon = rainIcon;
        // normalIcon must not be null. The renderer overwrites this value with each icon it draws.
        this.iconHeight = normalIcon.getHeight();
    }
}
