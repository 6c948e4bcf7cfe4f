/*
 * Builds a nested event payload that keeps the event type, weight and timestamp at the top level,
 * with a context object that holds an ad part and a device part.
 */
package com.valmeria.beautifulweather.utils.net.req;

public class TouTiaoDataNewRequest {
    public String event_type;
    public TouTiaoDataNewRequestContex context;
    public long timestamp;
    public float event_weight;


    /**
     * Splits the context into ad and device objects, each null until assigned.
     */
    public static class TouTiaoDataNewRequestContex {
        public TouTiaoDataNewRequestContexAd ad;
        public TouTiaoDataNewRequestContexDevice device;

        public static class TouTiaoDataNewRequestContexDevice {
            public String imei;
            public String oaid;
            public String idfa;
        }

        public static class TouTiaoDataNewRequestContexAd {
            public String callback;
            public int match_type;
        }
    }
}
