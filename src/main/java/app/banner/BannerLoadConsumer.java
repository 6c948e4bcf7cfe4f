/*
 * Takes the fetched ad list, adds it to the fragment's adInfos, and shows the banner and its
 * indicator only when that list is not empty. It reports a view (code 1) for the first ad once and
 * marks position "0" in the shared loadedPositions map, so BannerPageListener skips it. Finally it
 * sets up looping, rounded corners, the page listener, the adapter and a circle indicator.
 */
package app.banner;

import android.view.View;

import com.valmeria.beautifulweather.utils.net.resp.AdListResp;
import com.youth.banner.indicator.CircleIndicator;

import io.reactivex.functions.Consumer;
import network.WeatherApi;

public final class BannerLoadConsumer implements Consumer<AdListResp> {
    public final CityWeatherFragment fragment;

    public BannerLoadConsumer(CityWeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(AdListResp response) {
        if (response.list != null) {
            // The new ads are appended; this method never clears adInfos, so each call adds to
            // what is already there.
            fragment.adInfos.addAll(response.list);
        }
        if (fragment.adInfos.size() > 0) {
            fragment.bannerView.setVisibility(View.VISIBLE);
            fragment.bannerIndicator.setVisibility(View.VISIBLE);
        } else {
            fragment.bannerView.setVisibility(View.GONE);
            fragment.bannerIndicator.setVisibility(View.GONE);
        }
        if (fragment.adInfos.size() > 0 && !fragment.loadedPositions.containsKey(String.valueOf(0))) {
            fragment.loadedPositions.put(String.valueOf(0), String.valueOf(1));
            WeatherApi.INSTANCE.updateAdLookOrClick(fragment.adInfos.get(0).id, 1)
                    .subscribe(new NoOpConsumer(), new ThrowableConsumer());
        }
        // The banner scrolls every 5000 ms and uses a corner radius of 10.
        fragment.bannerView.setLoopTime(5000L);
        fragment.bannerView.setBannerRound(10.0f);
        // A new page listener is added each time this method runs.
        fragment.bannerView.addOnPageChangeListener(new BannerPageListener(this));
        fragment.bannerView.setAdapter(new BannerAdAdapter(this, fragment.adInfos))
                .addBannerLifecycleObserver(fragment.getActivity())
                .setIndicator(new CircleIndicator(fragment.context));
    }
}
