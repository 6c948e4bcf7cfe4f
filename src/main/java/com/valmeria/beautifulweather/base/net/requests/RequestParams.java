package com.valmeria.beautifulweather.base.net.requests;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The address of a GET request and its query parameters, in the order they were added.
 */
public class RequestParams {
    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void addParams(String key, Object value) {
        params.put(key, String.valueOf(value));
    }

    public Map<String, String> getParams() {
        return params;
    }
}
