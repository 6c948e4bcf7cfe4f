package network;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valmeria.beautifulweather.WeatherApplication;
import com.valmeria.beautifulweather.utils.entity.LoginDataInfo;
import com.valmeria.beautifulweather.utils.net.ESRetrofitUtil;
import com.valmeria.beautifulweather.utils.net.req.CommonLoginRequest;
import com.valmeria.beautifulweather.utils.net.req.IdiomRequest;
import com.valmeria.beautifulweather.utils.net.resp.UserInfoResp;
import com.valmeria.beautifulweather.utils.net.req.AdListRequest;
import com.valmeria.beautifulweather.utils.net.resp.AdListResp;

import java.io.IOException;

import app.weather.PreferenceStore;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Client of the app's own server, under the server URL the app is set to. Each call is an HTTP
 * request answered with JSON; it runs on the IO scheduler and answers on the main thread. A
 * reply other than 2xx ends in onError.
 */
public final class WeatherApi {
    public static final WeatherApi INSTANCE = new WeatherApi();

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    /**
     * The start-up config: the key, the server's clock and the channel.
     */
    public Observable<ResponseWrapper> init() {
        return get("app/init", ResponseWrapper.class);
    }

    /**
     * The operator banner ads of one position of the app.
     */
    public Observable<AdListResp> getAdList(AdListRequest request) {
        return get("app/adlist?packageName=" + request.packageName + "&adPosition=" + request.adPosition, AdListResp.class);
    }

    /**
     * Reports that banner ad id was seen (type 1) or tapped (type 2).
     */
    public Observable<Object> updateAdLookOrClick(int id, int type) {
        return get("app/adreport?id=" + id + "&type=" + type, Object.class);
    }

    private <T> Observable<T> get(String path, Class<T> type) {
        return Observable.fromCallable(() -> {
            HttpUrl url = HttpUrl.get(WeatherApplication.instance.serverUrl()).resolve(path);
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + path);
                }
                return gson.fromJson(response.body().string(), type);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // Account calls (the older screens' sign-in). A refusal comes as {"code", "message"} and ends
    // in ESRetrofitUtil.APIException.

    /** Trades the WeChat sign-in code for the user. */
    public Observable<LoginDataInfo> doAppCommonLogin(CommonLoginRequest request) {
        return account("app/user/login?code=" + request.code + "&channelNumber=" + request.channelNumber + "&appName=" + request.appName, LoginDataInfo.class);
    }

    /** The saved user's profile as the server has it now. */
    public Observable<UserInfoResp> getUserInfoN(IdiomRequest request) {
        return account("app/user/info?userid=" + PreferenceStore.getUserInfo().userid + "&checkpoint=" + request.checkpoint, UserInfoResp.class);
    }

    private <T> Observable<T> account(String path, Class<T> type) {
        return get(path, JsonObject.class).map(json -> {
            if (json.has("message")) {
                throw new ESRetrofitUtil.APIException(json.get("code").getAsString(), json.get("message").getAsString());
            }
            return gson.fromJson(json, type);
        });
    }
}
