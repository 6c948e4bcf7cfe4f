/*
 * Carries coordinates parsed by GeoLookupCallback onto the UI thread and starts the fragment's
 * minutely precipitation request with them, longitude first.
 */
package app.forty;

public final class MinutelyFetchRunnable implements Runnable {
    public final GeoLookupCallback callback;
    public final double lon;
    public final double lat;

    public MinutelyFetchRunnable(GeoLookupCallback callback, double lon, double lat) {
        this.callback = callback;
        this.lon = lon;
        this.lat = lat;
    }

    @Override
    public final void run() {
        callback.fragment.fetchMinutely(this.lon, this.lat);
    }
}
