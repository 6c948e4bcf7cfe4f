package com.valmeria.beautifulweather;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qweather.sdk.QWeather;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valmeria.beautifulweather.widget.RainReminderScheduler;
import com.weather.huilong.love.R;

import app.weather.PreferenceStore;
import channel.AdManager;

/**
 * The app's Application: the process-wide instance, the main-thread handler, the services started
 * after privacy consent, and the state the start-up request and the ads leave behind.
 */
public class WeatherApplication extends Application {
    private static final String TAG = "WeatherApplication";
    /** The setting that points the app at its server (weather data and the app's own calls). */
    public static final String SERVER_URL_PROPERTY = "weather.server.url";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static WeatherApplication instance;
    private static Handler mainHandler;

    /** Key from the start-up reply. */
    public String pendingKey;
    /** Local clock minus the server's, in seconds. */
    public long lastSeenTime;
    /** The server's channel config, or the saved one; null while neither is known. */
    public AdManager channelInfo;
    /** eCPM of the last splash ad shown. */
    public int riskLevel;
    /** eCPM of the last interstitial shown, divided by 100. */
    public int retryCount;
    private IWXAPI wxApi;

    public static WeatherApplication getInstance() {
        return instance;
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Once the user has agreed, every later start brings the services up at once.
        if (!PreferenceStore.getBoolean("KEY_IS_FIRST", true)) {
            initServices();
        }
        RainReminderScheduler.scheduleIfEnabled(this);
    }

    /**
     * Starts the weather client, the ad SDK and the WeChat API; runs only after privacy consent.
     */
    public void initServices() {
        QWeather.init(serverUrl());
        TTAdSdk.init(this, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                Log.i(TAG, "ad sdk ready");
            }

            @Override
            public void fail(int code, String msg) {
                Log.w(TAG, "ad sdk init failed " + code + " " + msg);
            }
        });
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
    }

    /**
     * The server URL: the system property {@link #SERVER_URL_PROPERTY} when set, else the
     * weather_server_url setting.
     */
    public String serverUrl() {
        return System.getProperty(SERVER_URL_PROPERTY, getString(R.string.weather_server_url));
    }

    /**
     * Ads show only once the app's server has given this install a channel.
     */
    public boolean checkAdEligibility() {
        return channelInfo != null;
    }

    public AdManager getAdManager() {
        return channelInfo;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }
}
