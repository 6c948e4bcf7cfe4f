/*
 * Handles the start-up init response. It keeps the response's key and the clock offset, then
 * merges the server and saved channel info. It then moves the splash on to the privacy step,
 * whether or not a response came.
 */
package app.callbacks;

import android.util.Log;

import com.valmeria.beautifulweather.WeatherApplication;
import com.valmeria.beautifulweather.desktop.SplashCSJActivity;

import io.reactivex.functions.Consumer;

import channel.AdManager;
import network.ResponseWrapper;
import app.weather.PreferenceStore;
import app.service.AdServiceLocator;
import com.google.gson.Gson;

public final class SplashInitConsumer implements Consumer<ResponseWrapper> {
        public final SplashCSJActivity activity;

        public SplashInitConsumer(SplashCSJActivity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(ResponseWrapper response) {
            // A null response leaves the key and the offset untouched.
            if (response != null) {
                String aesKey = response.aesKey;
                WeatherApplication.instance.pendingKey = aesKey;
                PreferenceStore.putString("KEY_TEMP_AESKEY", aesKey);

                long serverTimestamp = response.timestamp;
                Long currentTime = System.currentTimeMillis() / 1000;
                // The offset is local time in seconds minus the server timestamp, so local 1000
                // and server 990 give 10.
                WeatherApplication.instance.lastSeenTime = currentTime - serverTimestamp;
            }

            // 不在日志中输出密钥本身
            Log.i("dddddd", "InitResp:::dddd" + (response == null ? "null" : "***"));

            // 合并本地保存的渠道信息与服务端下发的渠道信息
            WeatherApplication application = WeatherApplication.instance;
            AdManager channelInfo = response == null ? null : response.channelInfo;
            AdManager savedChannelInfo = AdServiceLocator.getSavedChannelInfo();
            // With no server channel info, the saved one is used, and that may itself be null.
            if (channelInfo == null) {
                application.channelInfo = savedChannelInfo;
            } else {
                if (savedChannelInfo != null) {
                    // The server's info wins but keeps the locally saved localId. The merged
                    // result is saved as JSON for later launches.
                    channelInfo.localId = savedChannelInfo.localId;
                }
                PreferenceStore.putString("KEY_CHANNE_INFO", new Gson().toJson(channelInfo));
                application.channelInfo = channelInfo;
            }

            SplashCSJActivity.showPrivacyOrNext(activity);
        }
    }
