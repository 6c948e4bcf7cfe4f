// Stand-in for the weather SDK (com.qweather.sdk, v5): one city: its location id, name,
// coordinates and regions.
package com.qweather.sdk.response.geo;

/**
 * The look-up answer also gives time zone, type and rank, which this stub drops.
 */
public class Location {
    private String id;
    private String name;
    private String lat;
    private String lon;
    private String adm2;
    private String adm1;
    private String country;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getAdm2() {
        return adm2;
    }

    public String getAdm1() {
        return adm1;
    }

    public String getCountry() {
        return country;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
