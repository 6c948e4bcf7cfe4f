package config;

import com.valmeria.beautifulweather.WeatherApplication;

import channel.AdManager;

/**
 * Ad settings that come with the channel config of the app's server.
 */
public final class AdConfig {

    /**
     * The interstitial eCPM (yuan) from which the device conversion is reported: the channel's
     * register_ecpm, or 100 while no channel config is known.
     */
    public static int getEcpmThreshold() {
        AdManager channelInfo = WeatherApplication.instance.getAdManager();
        return channelInfo != null ? channelInfo.register_ecpm : 100;
    }
}
