package com.valmeria.beautifulweather.webview;

import com.valmeria.beautifulweather.WeatherApplication;

/**
 * The privacy policy page, from the app's server.
 */
public class YinsiActivity extends WebViewActivity {

    @Override
    public final void loadData() {
        show("隐私政策", WeatherApplication.instance.serverUrl() + "app/weather_privacy.html");
    }
}
