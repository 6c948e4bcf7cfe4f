/*
 * Drives the main screen under Robolectric against the started local services, resetting the ad
 * gates before each test so each case starts with ads allowed. The first test taps the no-ads
 * button twice: the rewarded-video stub withholds the reward the first time and grants it the
 * second. It then checks the day flag, the button and the first city page's ad slot. The second
 * test builds main screens with and without the cold-start extra and judges a shown interstitial
 * only by whether the stored last-shown time changed.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.valmeria.beautifulweather.StartApp;
import com.valmeria.beautifulweather.WeatherApplication;
import com.valmeria.beautifulweather.desktop.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ads2.AdDisplayController;
import app.ads2.AdFreeController;
import app.banner.CityWeatherFragment;
import app.forty.HomeFragment;
import channel.AdManager;

/**
 * The main screen's ads, with the services started and a channel that allows ads: the "no ads
 * today" button (a rewarded video whose verified reward ends the ads for the day) and the
 * interstitial on the first tap after a cold start.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Extra marking a launch as a cold start, passed to the screens that may show an interstitial.
     */
    private static final Intent COLD = new Intent().putExtra("from_cold_start", true);
    private Context app;

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Before
    public void adsAllowed() {
        app = WeatherApplication.instance;
        // Both static splash flags are cleared and a channel config is set before the services
        // start, so each test begins with ads allowed.
        AdDisplayController.firstProcessProtected = false;
        AdDisplayController.splashShownInProcess = false;
        WeatherApplication.instance.channelInfo = new AdManager();
        WeatherApplication.instance.initServices();
        // Two days since install puts the app past the install-age gate, which the second test
        // closes with zero days.
        installedDaysAgo(2);
        idle();
    }

    @After
    public void noReward() {
        // Resets the rewarded-video stub so a granted reward does not carry into the next test.
        TTRewardVideoAd.testGrantsReward = false;
    }

    private static void idle() {
        // Runs the main looper's queued tasks, so posted UI work finishes before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void installedDaysAgo(int days) {
        // Rewrites the package's first install time in Robolectric's package manager; 0 days means
        // installed just now.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days);
    }

    private static CityWeatherFragment firstCityPage(MainActivity main) throws InterruptedException {
        List<Fragment> pages = ((HomeFragment) main.homeFragment).fragments;
        // Waits until the pages exist and the first page's ad container holds a view, so the test
        // starts from a shown ad.
        StartApp.waitFor(() -> pages != null && !pages.isEmpty() && ((CityWeatherFragment) pages.get(0)).adContainer != null
                && ((CityWeatherFragment) pages.get(0)).adContainer.getChildCount() > 0);
        return (CityWeatherFragment) pages.get(0);
    }

    @Test
    public void onlyAVerifiedRewardEndsTheAdsForToday() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CityWeatherFragment page = firstCityPage(main);
        assertEquals(View.VISIBLE, page.adContainer.getVisibility());
        assertEquals(View.VISIBLE, main.adFreeFab.getVisibility());

        // The video plays and closes, but no ad network verified the reward: nothing changes.
        main.adFreeFab.performClick();
        idle();
        assertFalse(AdFreeController.isAdFreeToday(main));
        assertEquals(View.VISIBLE, main.adFreeFab.getVisibility());
        assertEquals(1, page.adContainer.getChildCount());

        // With the reward verified, one tap must set the day flag, refuse creatives, hide the
        // button and empty and hide the ad container.
        TTRewardVideoAd.testGrantsReward = true;
        main.adFreeFab.performClick();
        idle();
        assertTrue(AdFreeController.isAdFreeToday(main));
        assertFalse(AdDisplayController.canShowAdCreative(main));
        assertEquals(View.GONE, main.adFreeFab.getVisibility());
        assertEquals(0, page.adContainer.getChildCount());
        assertEquals(View.GONE, page.adContainer.getVisibility());
    }

    private long lastShown() {
        // Reads the cooldown preference directly; 0 means no interstitial has been recorded.
        return app.getSharedPreferences("ad_interstitial_cooldown", Context.MODE_PRIVATE).getLong("last_interstitial_shown_time", 0L);
    }

    private boolean tapShows(MainActivity main, long before) {
        long time = SystemClock.uptimeMillis();
        // One ACTION_DOWN at (10, 10) is the tap. After idling, the result is only whether the
        // stored time differs from before.
        main.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        idle();
        return lastShown() != before;
    }

    private boolean firstTapShows(Intent intent) {
        return tapShows(Robolectric.buildActivity(MainActivity.class, intent).setup().get(), lastShown());
    }

    @Test
    public void interstitialShowsOnceOnTheFirstTapAfterAColdStartOnlyWhenEveryGateAllows() {
        // Each gate is closed alone and then reopened: no cold-start extra, a splash already shown
        // in this process, the stored first-process protection, and an install of zero days.
        assertFalse(firstTapShows(new Intent()));

        AdDisplayController.splashShownInProcess = true;
        assertFalse(firstTapShows(COLD));
        AdDisplayController.splashShownInProcess = false;

        app.getSharedPreferences("ad_display_controller", Context.MODE_PRIVATE).edit().putBoolean("first_process_protected", true).commit();
        assertFalse(firstTapShows(COLD));
        app.getSharedPreferences("ad_display_controller", Context.MODE_PRIVATE).edit().clear().commit();
        AdDisplayController.firstProcessProtected = false;

        installedDaysAgo(0);
        assertFalse(firstTapShows(COLD));
        installedDaysAgo(2);

        // With every gate open, the first tap records a time and a second tap on the same screen
        // leaves it unchanged.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, COLD).setup().get();
        assertTrue(tapShows(main, 0L));
        long shown = lastShown();
        assertFalse(tapShows(main, shown));
        // Within 15 minutes no other screen shows one; after them the next cold start does.
        assertFalse(firstTapShows(COLD));
        // Moving the stored time back by exactly 15 minutes ends the cooldown, so a new
        // cold-started screen shows one again.
        app.getSharedPreferences("ad_interstitial_cooldown", Context.MODE_PRIVATE).edit()
                .putLong("last_interstitial_shown_time", shown - TimeUnit.MINUTES.toMillis(15)).commit();
        assertTrue(firstTapShows(COLD));
    }
}
