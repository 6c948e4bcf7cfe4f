/*
 * Turns a city lookup by Location ID into the coordinates that the minutely rain request needs.
 * Each outcome is posted to the UI thread as a small Runnable, and nothing is posted once the
 * fragment is no longer added. Only the first location found is used. An empty result or
 * unparsable coordinates show the no-location hint, while an error response or an exception shows
 * the load-failure hint.
 */
package app.forty;

import com.qweather.sdk.Callback;
import com.qweather.sdk.response.error.ErrorResponse;
import com.qweather.sdk.response.geo.GeoCityLookupResponse;
import com.qweather.sdk.response.geo.Location;

public final class GeoLookupCallback implements Callback<GeoCityLookupResponse> {
    public final RainFragment fragment;

    public GeoLookupCallback(RainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(GeoCityLookupResponse response) {
        if (this.fragment.isAdded()) {
            Location lookupLocation;
            if (response == null || response.getLocation() == null || response.getLocation().isEmpty()) {
                lookupLocation = null;
            } else {
                lookupLocation = response.getLocation().get(0);
            }
            if (lookupLocation == null) {
                this.fragment.requireActivity().runOnUiThread(new FallbackHintRunnable(this, 0));
                return;
            }
            try {
                double lon = Double.parseDouble(lookupLocation.getLon());
                double lat = Double.parseDouble(lookupLocation.getLat());
                // Longitude is passed first, to match fetchMinutely(lon, lat).
                this.fragment.requireActivity().runOnUiThread(new MinutelyFetchRunnable(this, lon, lat));
            } catch (Exception e) {
                // Mode 1 is not 0, so this shows the no-location hint, the same as an empty
                // result.
                this.fragment.requireActivity().runOnUiThread(new FailureHintRunnable(this, 1));
            }
        }
    }

    @Override
    public final void onFailure(ErrorResponse errorResponse) {
        if (this.fragment.isAdded()) {
            this.fragment.requireActivity().runOnUiThread(new FailureHintRunnable(this, 0));
        }
    }

    @Override
    public final void onException(Throwable throwable) {
        if (this.fragment.isAdded()) {
            this.fragment.requireActivity().runOnUiThread(new FallbackHintRunnable(this, 1));
        }
    }
}
