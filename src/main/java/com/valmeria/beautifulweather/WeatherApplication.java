package com.valmeria.beautifulweather;

import android.app.Application;

/**
 * The app's Application; instance is the process-wide context the stores open their files with.
 */
public class WeatherApplication extends Application {
    public static WeatherApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
