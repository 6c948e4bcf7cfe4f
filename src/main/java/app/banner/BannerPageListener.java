/*
 * Logs banner scroll events and reports a view (code 1) the first time each banner position is
 * selected. It shares the fragment's loadedPositions map with BannerLoadConsumer, so a position is
 * reported at most once per map.
 */
package app.banner;

import android.util.Log;

import com.youth.banner.listener.OnPageChangeListener;

import network.WeatherApi;

public final class BannerPageListener implements OnPageChangeListener {
    public final BannerLoadConsumer owner;

    public BannerPageListener(BannerLoadConsumer owner) {
        this.owner = owner;
    }
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.i("dddddddd", "onPageScrolled adBanner position:" + position + "positionOffset:" + positionOffset + "positionOffsetPixels:" + positionOffsetPixels);
    }

    @Override
    public final void onPageSelected(int position) {
        Log.i("dddddddd", "onPageSelected adBanner position:" + position);
        // Keys are positions as strings, so selecting position 3 stores "3" → "1", and later
        // selections of 3 are skipped.
        if (!owner.fragment.loadedPositions.containsKey(String.valueOf(position))) {
            owner.fragment.loadedPositions.put(String.valueOf(position), String.valueOf(1));
            // The position indexes adInfos directly, so it must be within that list.
            WeatherApi.INSTANCE.updateAdLookOrClick(owner.fragment.adInfos.get(position).id, 1)
                    .subscribe(new NoOpConsumer(), new ErrorConsumer());
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        Log.i("dddddddd", "onPageScrollStateChanged adBanner state:" + state);
    }
}
