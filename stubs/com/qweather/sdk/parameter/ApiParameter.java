// Stand-in for the weather SDK (com.qweather.sdk, v5): the query parameters of a request, in the
// order they were set.
package com.qweather.sdk.parameter;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ApiParameter {
    protected final Map<String, String> query = new LinkedHashMap<>();

    public Map<String, String> toMap() {
        return query;
    }

    /** Sets one query parameter; the subclasses' setters return what this returns. */
    @SuppressWarnings("unchecked")
    protected <P extends ApiParameter> P with(String key, String value) {
        query.put(key, value);
        return (P) this;
    }
}
