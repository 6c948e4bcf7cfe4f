package com.valmeria.beautifulweather.tts;

import com.valmeria.beautifulweather.WeatherApplication;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request and waits for its answer. The request's host is the app's server
 * (WeatherApplication.serverUrl(): its scheme, host and port; the request keeps its path and query).
 */
public class HttpUtil {
    private static final OkHttpClient client = new OkHttpClient();

    public static HttpResponse send(HttpRequest request) throws IOException {
        HttpUrl server = HttpUrl.get(WeatherApplication.instance.serverUrl());
        HttpUrl url = HttpUrl.get(request.getUrl()).newBuilder()
                .scheme(server.scheme()).host(server.host()).port(server.port()).build();
        Request call = new Request.Builder().url(url).method(request.getMethod(), null).build();
        try (Response response = client.newCall(call).execute()) {
            String body = response.body().string();
            if (response.isSuccessful()) {
                return new HttpResponse(response.code(), body, null);
            }
            return new HttpResponse(response.code(), null, body);
        }
    }
}
