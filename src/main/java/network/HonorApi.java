package network;

import com.google.gson.Gson;
import com.valmeria.beautifulweather.WeatherApplication;
import com.valmeria.beautifulweather.utils.net.resp.HonorListenerResp;

import java.io.IOException;

import app.weather.PreferenceStore;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the app server's ad conversion reports, for this device (its stored OAID). Each call
 * answers with the server's record of the device, on the main thread; a reply other than 2xx ends
 * in onError. Event types: 1 active, 2 register, 3 pay, 4 next day.
 */
public final class HonorApi {
    public static final HonorApi INSTANCE = new HonorApi();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    /**
     * The device's record, which tells whether the event of this type is reported yet.
     */
    public Observable<HonorListenerResp> isUploadDevice(int type) {
        return call("honor/monitoring?type=" + type, null);
    }

    /**
     * Reports the event of this type for the record, which marks it as reported.
     */
    public Observable<HonorListenerResp> updateHonorMonitoring(String uniqueId, int type) {
        return call("honor/monitoring/update?type=" + type + "&unique_id=" + uniqueId, RequestBody.create("", JSON));
    }

    /**
     * Reports the eCPM payload (JSON) of a shown splash ad.
     */
    public Observable<HonorListenerResp> reportEcpm(String payload) {
        return call("honor/ecpm", RequestBody.create(payload, JSON));
    }

    private Observable<HonorListenerResp> call(String path, RequestBody body) {
        return Observable.fromCallable(() -> {
            HttpUrl url = HttpUrl.get(WeatherApplication.instance.serverUrl()).resolve(path).newBuilder()
                    .addQueryParameter("oaid", PreferenceStore.getString("KEY_OAID", "")).build();
            Request.Builder request = new Request.Builder().url(url);
            if (body != null) {
                request.post(body);
            }
            try (Response response = client.newCall(request.build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + path);
                }
                return gson.fromJson(response.body().string(), HonorListenerResp.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
