package com.valmeria.beautifulweather.webview;

/**
 * The privacy policy page.
 */
public class YinsiActivity extends WebViewActivity {
    public static final String PRIVACY_URL = "https://weather-app.example/app/weather_privacy.html";

    @Override
    public final void loadData() {
        show("隐私政策", PRIVACY_URL);
    }
}
