// Stand-in for the weather SDK (com.qweather.sdk, v5): the client. Each request is an HTTP GET of
// the request class's path under a base URL given at set-up, with the parameters as the query,
// sent through OkHttp; the SDK's ResponseHandler reads the answer. Callbacks are delivered on the
// main thread.
package com.qweather.sdk;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.qweather.sdk.callback.ResponseHandler;
import com.qweather.sdk.limit.RequestLimiter;
import com.qweather.sdk.parameter.air.AirParameter;
import com.qweather.sdk.parameter.geo.GeoCityLookupParameter;
import com.qweather.sdk.parameter.geo.GeoCityTopParameter;
import com.qweather.sdk.parameter.indices.IndicesParameter;
import com.qweather.sdk.parameter.minutely.MinutelyParameter;
import com.qweather.sdk.parameter.warning.WarningNowParameter;
import com.qweather.sdk.parameter.weather.WeatherParameter;
import com.qweather.sdk.request.AirRequest;
import com.qweather.sdk.request.GeoRequest;
import com.qweather.sdk.request.IndicesRequest;
import com.qweather.sdk.request.MinutelyRequest;
import com.qweather.sdk.request.Request;
import com.qweather.sdk.request.WarningRequest;
import com.qweather.sdk.request.WeatherRequest;
import com.qweather.sdk.response.air.AirDailyResponse;
import com.qweather.sdk.response.air.AirNowResponse;
import com.qweather.sdk.response.error.ErrorResponse;
import com.qweather.sdk.response.geo.GeoCityLookupResponse;
import com.qweather.sdk.response.geo.GeoCityTopResponse;
import com.qweather.sdk.response.indices.IndicesDailyResponse;
import com.qweather.sdk.response.minutely.MinutelyResponse;
import com.qweather.sdk.response.warning.WarningResponse;
import com.qweather.sdk.response.weather.WeatherDailyResponse;
import com.qweather.sdk.response.weather.WeatherHourlyResponse;
import com.qweather.sdk.response.weather.WeatherNowResponse;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public final class QWeather {
    /** The client set up by {@link #init(String)}; null before. */
    public static QWeather instance;

    public boolean logEnabled;
    public final RequestLimiter requestLimiter = new RequestLimiter();
    public final Gson converter = new Gson();
    private final HttpUrl baseUrl;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private QWeather(String baseUrl) {
        this.baseUrl = HttpUrl.get(baseUrl);
    }

    /** Sets up {@link #instance} to send its requests under baseUrl, e.g. "http://127.0.0.1:8080/". */
    public static QWeather init(String baseUrl) {
        instance = new QWeather(baseUrl);
        return instance;
    }

    public void weatherNow(WeatherParameter parameter, Callback<WeatherNowResponse> callback) {
        send(new WeatherRequest(1, parameter), callback, WeatherNowResponse.class);
    }

    public void weather15d(WeatherParameter parameter, Callback<WeatherDailyResponse> callback) {
        send(new WeatherRequest(5, parameter), callback, WeatherDailyResponse.class);
    }

    public void weather30d(WeatherParameter parameter, Callback<WeatherDailyResponse> callback) {
        send(new WeatherRequest(6, parameter), callback, WeatherDailyResponse.class);
    }

    public void weather24h(WeatherParameter parameter, Callback<WeatherHourlyResponse> callback) {
        send(new WeatherRequest(7, parameter), callback, WeatherHourlyResponse.class);
    }

    public void minutely(MinutelyParameter parameter, Callback<MinutelyResponse> callback) {
        send(new MinutelyRequest(1, parameter), callback, MinutelyResponse.class);
    }

    public void airNow(AirParameter parameter, Callback<AirNowResponse> callback) {
        send(new AirRequest(1, parameter), callback, AirNowResponse.class);
    }

    public void air5d(AirParameter parameter, Callback<AirDailyResponse> callback) {
        send(new AirRequest(2, parameter), callback, AirDailyResponse.class);
    }

    public void warningNow(WarningNowParameter parameter, Callback<WarningResponse> callback) {
        send(new WarningRequest(1, parameter), callback, WarningResponse.class);
    }

    public void indices1d(IndicesParameter parameter, Callback<IndicesDailyResponse> callback) {
        send(new IndicesRequest(1, parameter), callback, IndicesDailyResponse.class);
    }

    public void geoCityLookup(GeoCityLookupParameter parameter, Callback<GeoCityLookupResponse> callback) {
        send(new GeoRequest(1, parameter), callback, GeoCityLookupResponse.class);
    }

    public void geoCityTop(GeoCityTopParameter parameter, Callback<GeoCityTopResponse> callback) {
        send(new GeoRequest(2, parameter), callback, GeoCityTopResponse.class);
    }

    private <T> void send(Request request, Callback<T> callback, Class<T> responseType) {
        String path = request.getPath();
        HttpUrl.Builder url = baseUrl.newBuilder().addPathSegments(path.startsWith("/") ? path.substring(1) : path);
        for (Map.Entry<String, String> entry : request.getParameter().toMap().entrySet()) {
            url.addQueryParameter(entry.getKey(), entry.getValue());
        }
        // The GET carries only the request's own query parameters and no API key or token, so this
        // stub can talk only to a local server that asks for none, whereas the QWeather service
        // requires each request to be authenticated.
        okhttp3.Request httpRequest = new okhttp3.Request.Builder().url(url.build()).get().build();
        client.newCall(httpRequest).enqueue(new ResponseHandler(this, onMainThread(callback), responseType));
    }

    /** Passes each answer on to callback on the main thread, where the callers update their views. */
    private <T> Callback<T> onMainThread(Callback<T> callback) {
        return new Callback<T>() {
            @Override
            public void onSuccess(T response) {
                mainHandler.post(() -> callback.onSuccess(response));
            }

            @Override
            public void onFailure(ErrorResponse errorResponse) {
                mainHandler.post(() -> callback.onFailure(errorResponse));
            }

            @Override
            public void onException(Throwable throwable) {
                mainHandler.post(() -> callback.onException(throwable));
            }
        };
    }
}
