// Stand-in for the older weather SDK's entry point (com.qweather.sdk.view.QWeather, v4): static
// requests with one listener each. Each call is handed on to the SDK client set up by
// com.qweather.sdk.QWeather.init (same base URL, same server), and its answer is turned into the
// older bean of the same fields. Listeners are called on the main thread.
package com.qweather.sdk.view;

import android.content.Context;

import com.google.gson.Gson;
import com.qweather.sdk.Callback;
import com.qweather.sdk.basic.Indices;
import com.qweather.sdk.bean.air.AirDailyBean;
import com.qweather.sdk.bean.air.AirNowBean;
import com.qweather.sdk.bean.base.IndicesType;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;
import com.qweather.sdk.bean.geo.GeoBean;
import com.qweather.sdk.bean.indices.IndicesBean;
import com.qweather.sdk.bean.warning.WarningBean;
import com.qweather.sdk.bean.weather.WeatherDailyBean;
import com.qweather.sdk.bean.weather.WeatherHourlyBean;
import com.qweather.sdk.bean.weather.WeatherNowBean;
import com.qweather.sdk.parameter.air.AirParameter;
import com.qweather.sdk.parameter.geo.GeoCityLookupParameter;
import com.qweather.sdk.parameter.indices.IndicesParameter;
import com.qweather.sdk.parameter.warning.WarningNowParameter;
import com.qweather.sdk.parameter.weather.WeatherParameter;
import com.qweather.sdk.response.error.ErrorResponse;

import java.util.List;

public final class QWeather {
    private static final Gson GSON = new Gson();

    private QWeather() {
    }

    public interface OnResultWeatherNowListener {
        void onError(Throwable throwable);

        void onSuccess(WeatherNowBean weatherNowBean);
    }

    public interface OnResultAirNowListener {
        void onError(Throwable throwable);

        void onSuccess(AirNowBean airNowBean);
    }

    public interface OnResultAirDailyListener {
        void onError(Throwable throwable);

        void onSuccess(AirDailyBean airDailyBean);
    }

    public interface OnResultWarningListener {
        void onError(Throwable throwable);

        void onSuccess(WarningBean warningBean);
    }

    public interface OnResultWeatherDailyListener {
        void onError(Throwable throwable);

        void onSuccess(WeatherDailyBean weatherDailyBean);
    }

    public interface OnResultWeatherHourlyListener {
        void onError(Throwable throwable);

        void onSuccess(WeatherHourlyBean weatherHourlyBean);
    }

    public interface OnResultIndicesListener {
        void onError(Throwable throwable);

        void onSuccess(IndicesBean indicesBean);
    }

    public interface OnResultGeoListener {
        void onError(Throwable throwable);

        void onSuccess(GeoBean geoBean);
    }

    public static void getWeatherNow(Context context, String location, Lang lang, Unit unit, OnResultWeatherNowListener listener) {
        client().weatherNow(new WeatherParameter(location).lang(lang.sdk()).unit(unit.sdk()),
                handOn(WeatherNowBean.class, listener::onSuccess, listener::onError));
    }

    public static void getWeather15D(Context context, String location, OnResultWeatherDailyListener listener) {
        client().weather15d(new WeatherParameter(location),
                handOn(WeatherDailyBean.class, listener::onSuccess, listener::onError));
    }

    public static void getWeather24Hourly(Context context, String location, OnResultWeatherHourlyListener listener) {
        client().weather24h(new WeatherParameter(location),
                handOn(WeatherHourlyBean.class, listener::onSuccess, listener::onError));
    }

    public static void getAirNow(Context context, String location, Lang lang, OnResultAirNowListener listener) {
        client().airNow(new AirParameter(location).lang(lang.sdk()),
                handOn(AirNowBean.class, listener::onSuccess, listener::onError));
    }

    public static void getAir5D(Context context, String location, Lang lang, OnResultAirDailyListener listener) {
        client().air5d(new AirParameter(location).lang(lang.sdk()),
                handOn(AirDailyBean.class, listener::onSuccess, listener::onError));
    }

    public static void getWarning(Context context, String location, OnResultWarningListener listener) {
        client().warningNow(new WarningNowParameter(location),
                handOn(WarningBean.class, listener::onSuccess, listener::onError));
    }

    public static void getIndices1D(Context context, String location, Lang lang, List<IndicesType> types, OnResultIndicesListener listener) {
        Indices[] indices = new Indices[types.size()];
        for (int i = 0; i < indices.length; i++) {
            indices[i] = types.get(i).sdk();
        }
        client().indices1d(new IndicesParameter(location, indices).lang(lang.sdk()),
                handOn(IndicesBean.class, listener::onSuccess, listener::onError));
    }

    public static void getGeoCityLookup(Context context, String location, OnResultGeoListener listener) {
        client().geoCityLookup(new GeoCityLookupParameter(location),
                handOn(GeoBean.class, listener::onSuccess, listener::onError));
    }

    private static com.qweather.sdk.QWeather client() {
        return com.qweather.sdk.QWeather.instance;
    }

    private interface Receiver<T> {
        void receive(T value);
    }

    /**
     * The client's answer is read into the older bean, whose fields carry the same names; an
     * error answer or a failed request reaches the listener's onError.
     */
    private static <R, B> Callback<R> handOn(Class<B> beanType, Receiver<B> onSuccess, Receiver<Throwable> onError) {
        return new Callback<R>() {
            @Override
            public void onSuccess(R response) {
                onSuccess.receive(GSON.fromJson(GSON.toJsonTree(response), beanType));
            }

            @Override
            public void onFailure(ErrorResponse errorResponse) {
                onError.receive(new RuntimeException(errorResponse.toString()));
            }

            @Override
            public void onException(Throwable throwable) {
                onError.receive(throwable);
            }
        };
    }
}
