/*
 * Keeps one shared OkHttp client, Gson instance and main-thread Handler behind a singleton. get
 * rebuilds the caller's address on the server setting, appends the parameters and queues the call;
 * a network failure, a status other than 2xx and an unreadable body each reach the handle's
 * listener on the main thread, while success brings both the parsed object and the raw text.
 */
package com.valmeria.beautifulweather.base.net.clients;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valmeria.beautifulweather.WeatherApplication;
import com.valmeria.beautifulweather.base.net.requests.RequestParams;
import com.valmeria.beautifulweather.base.net.responses.DisposeDataHandle;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends GET requests over OkHttp and answers on the main thread. The services the callers name
 * by a fixed address are asked at the app's server setting instead: the address keeps its path
 * and query, and takes the scheme, host and port of {@link WeatherApplication#serverUrl()}.
 */
public class CommonOkHttpClient {
    private static final CommonOkHttpClient INSTANCE = new CommonOkHttpClient();

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static CommonOkHttpClient getInstance() {
        return INSTANCE;
    }

    public void get(RequestParams params, DisposeDataHandle handle) {
        // Read on each call, so a changed server setting applies to the next request; HttpUrl.get
        // throws IllegalArgumentException on a malformed address, in the caller's thread, before
        // anything is sent.
        HttpUrl server = HttpUrl.get(WeatherApplication.instance.serverUrl());
        HttpUrl.Builder url = HttpUrl.get(params.getUrl()).newBuilder()
                .scheme(server.scheme()).host(server.host()).port(server.port());
        for (Map.Entry<String, String> param : params.getParams().entrySet()) {
            // Added after any query already in the address, in the order the caller put them in,
            // and encoded by OkHttp.
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        client.newCall(new Request.Builder().url(url.build()).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                mainHandler.post(() -> handle.listener.onFailure(e));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // try-with-resources closes the response, and with it the body, on every path,
                // including the thrown error for a status outside 2xx.
                try (Response answer = response) {
                    if (!answer.isSuccessful()) {
                        throw new IOException("HTTP " + answer.code() + " for " + call.request().url());
                    }
                    // Reading and parsing run on OkHttp's background thread; only the listener
                    // call is posted to the main thread.
                    String json = answer.body().string();
                    Object body = gson.fromJson(json, handle.clazz);
                    mainHandler.post(() -> handle.listener.onSuccess(body, json));
                } catch (IOException | JsonParseException e) {
                    mainHandler.post(() -> handle.listener.onFailure(e));
                }
            }
        });
    }
}
