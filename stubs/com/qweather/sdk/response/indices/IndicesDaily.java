// Stand-in for the weather SDK (com.qweather.sdk, v5): one living index of one day (GET
// v7/sdk5/indices/1d).
package com.qweather.sdk.response.indices;

public class IndicesDaily {
    private String type;
    private String name;
    private String category;
    private String text;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getText() {
        return text;
    }
}
