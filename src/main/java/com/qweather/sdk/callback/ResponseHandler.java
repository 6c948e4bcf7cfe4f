/*
 * Adapts OkHttp's asynchronous callback to the SDK's Callback. OkHttp calls onResponse or
 * onFailure. onResponse reads the body as text and then reports a parsed success, a parsed error
 * or an exception. A 200 response clears the error state of the RequestLimiter held by weather,
 * including its static errorTime, and codes above 400 are counted as errors there. The QWeather
 * converter turns the text into responseType or into ErrorResponse.
 */
package com.qweather.sdk.callback;

import android.util.Log;

import com.qweather.sdk.Callback;
import com.qweather.sdk.QWeather;
import com.qweather.sdk.limit.RequestLimiter;
import com.qweather.sdk.response.error.ErrorResponse;

import java.io.IOException;
import java.nio.charset.Charset;

import kotlin.io.CloseableKt;
import kotlin.text.Charsets;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.BufferedSource;

/**
 * 响应回调适配
 */
public final class ResponseHandler implements okhttp3.Callback {
    /**
     * Supplies the logging flag, the RequestLimiter and the JSON converter that onResponse uses.
     */
    public final QWeather weather;
    public final Callback callback;
    /**
     * Class that a 200 body is converted into before it is handed to onSuccess.
     */
    public final Class<?> responseType;

    public ResponseHandler(QWeather weather, Callback callback, Class<?> responseType) {
        this.weather = weather;
        this.callback = callback;
        this.responseType = responseType;
    }

    /**
     * Reads the body into a string, logs it when logging is enabled, and then acts on the status
     * code. Any Exception along the way goes to onException, including one thrown from the
     * callback's own onSuccess or onFailure.
     */
    @Override
    public void onResponse(Call call, Response response) {
        try {
            String bodyText;
            ResponseBody body = response.body();
            BufferedSource bufferedSource = body.source();
            try {
                MediaType contentType = body.contentType();
                // The Content-Type charset is used when one is given; otherwise, or when there is
                // no Content-Type, UTF-8 is used. A byte order mark in the body overrides either
                // choice.
                Charset charset = contentType == null ? null : contentType.charset(Charsets.UTF_8);
                bodyText = bufferedSource.readString(Util.readBomAsCharset(bufferedSource, charset == null ? Charsets.UTF_8 : charset));
            }
            catch (Throwable t) {
                // Closes the source while keeping t as the primary failure, then rethrows, so a
                // Throwable that is not an Exception escapes the outer catch.
                CloseableKt.closeFinally(bufferedSource, t);
                throw t;
            }
            CloseableKt.closeFinally(bufferedSource, null);
            if (weather.logEnabled) {
                Log.i("QWeather", "Request response code is " + response.code() + " with data:\n" + bodyText);
            }
            int code = response.code();
            // Only exactly 200 counts as success; for example, 204 takes the failure path and is
            // parsed as ErrorResponse.
            if (code == 200) {
                RequestLimiter limiter = weather.requestLimiter;
                // A success resets the limiter; errorTime is static, so that part of the reset is
                // shared by every RequestLimiter.
                limiter.record("Reset");
                RequestLimiter.errorTime = Long.MIN_VALUE;
                limiter.errorCount = 0;
                Object result = weather.converter.fromJson(bodyText, responseType);
                callback.onSuccess(result);
            } else {
                // Status 400, and codes below it other than 200, reach onFailure without being
                // recorded as limiter errors.
                if (code > 400) weather.requestLimiter.recordError();
                ErrorResponse errorResponse = weather.converter.fromJson(bodyText, ErrorResponse.class);
                callback.onFailure(errorResponse);
            }
        }
        catch (Exception e) {
            if (weather.logEnabled) Log.e("QWeather", "Failed exception: " + e.getLocalizedMessage());
            callback.onException(e);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Network-level failures leave the limiter untouched, and the logging flag here is read
        // from QWeather.instance rather than from the weather field.
        if (QWeather.instance.logEnabled)
            Log.e("QWeather", "Request on failure with Exception:" + e.getLocalizedMessage());
        try {
            callback.onException(e);
        }
        // errors thrown by the callback itself are ignored
        catch (Throwable t) {}
    }
}
