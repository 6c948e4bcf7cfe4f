/*
 * Drives the launch flow. SplashCSJActivity shows a privacy dialog on the first start and, after
 * consent, starts MainActivity, whose bottom bar switches four pages and whose back key needs two
 * presses. StartApp runs one server for the whole class and provides waitFor, which polls a
 * condition. freshInstall clears the static preference store, the cold-start flag and the
 * QWeather, CityDao and CityDatabaseHelper singletons before each test, so each launch behaves
 * like a new install.
 */
package com.valmeria.beautifulweather.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.qweather.sdk.QWeather;
import com.valmeria.beautifulweather.StartApp;
import com.valmeria.beautifulweather.WeatherApplication;
import com.valmeria.beautifulweather.desktop.view.BottomSheetBar;
import com.weather.huilong.love.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import app.base.BaseFragment;
import app.weather.PreferenceStore;
import app.weather.dao.CityDao;
import db.CityDatabaseHelper;

/**
 * Launching the app: privacy consent on the first start, then the splash ad and the main screen,
 * whose bottom bar switches the four tabs; back twice within 2 s leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashCSJActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // A single server serves every test in the class, and
        // failedStartUpRequestStillShowsConsent reads its URL from SERVER_URL_PROPERTY.
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Before
    public void freshInstall() {
        // Cleared so the store drops the previous test's preferences object; KEY_IS_FIRST then
        // reads as first start again.
        PreferenceStore.prefs = null;
        // With the flag set, the splash treats the launch as a cold start, and the main intent
        // carries from_cold_start as true.
        SplashCSJActivity.isColdStart = true;
        QWeather.instance = null;
        CityDao.instance = null;
        CityDatabaseHelper.instance = null;
    }

    private static Intent launch(SplashCSJActivity splash) throws InterruptedException {
        // Waits until the splash either starts an activity or finishes. The returned intent is
        // null when it finished without starting one.
        StartApp.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null || splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchAsksConsentThenReachesHomeTab_laterLaunchGoesStraightThrough() throws Exception {
        SplashCSJActivity splash = Robolectric.buildActivity(SplashCSJActivity.class).setup().get();
        // The dialog appears only after the start-up request is handled off the test thread, so
        // the test polls for it.
        StartApp.waitFor(() -> splash.privacyDialog != null);
        assertTrue(splash.privacyDialog.isShowing());
        // The start-up reply was stored before the dialog.
        assertEquals("official", WeatherApplication.instance.channelInfo.channel);

        splash.privacyDialog.findViewById(R.id.tv_privacy_agree).performClick();
        Intent main = launch(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("from_cold_start", false));
        // The key is absent until consent, which is why the default true stands for a first start;
        // agreeing writes false.
        assertFalse(PreferenceStore.getBoolean("KEY_IS_FIRST", true));
        assertNotNull(QWeather.instance);
        // The main screen opens on the Home tab, with the default city's weather from the server.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Waits until the temperature view exists and shows the server's 25°, since the home page
        // fills in asynchronously.
        StartApp.waitFor(() -> home.findViewById(R.id.tv_now_temp) != null
                && "25°".contentEquals(((TextView) home.findViewById(R.id.tv_now_temp)).getText()));
        assertSame(home.homeFragment, home.currentFragment);
        assertEquals("杭州市", home.homeFragment.cityNameView.getText().toString());
        assertEquals("25°", ((TextView) home.findViewById(R.id.tv_now_temp)).getText().toString());

        // Clears the dialogs recorded so far before the second launch.
        ShadowDialog.reset();
        // With KEY_IS_FIRST now false, the second splash goes straight to MainActivity and never
        // creates a dialog.
        SplashCSJActivity again = Robolectric.buildActivity(SplashCSJActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), launch(again).getComponent().getClassName());
        assertNull(again.privacyDialog);
    }

    @Test
    public void refusingConsentClosesTheApp() throws Exception {
        SplashCSJActivity splash = Robolectric.buildActivity(SplashCSJActivity.class).setup().get();
        StartApp.waitFor(() -> splash.privacyDialog != null);
        splash.privacyDialog.findViewById(R.id.tv_privacy_cancel).performClick();
        // Cancel finishes the splash, starts nothing and leaves KEY_IS_FIRST unwritten.
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(PreferenceStore.getBoolean("KEY_IS_FIRST", true));
    }

    @Test
    public void failedStartUpRequestStillShowsConsent() throws Exception {
        String url = System.getProperty(WeatherApplication.SERVER_URL_PROPERTY);
        // The property is the server base URL, and the start-up request sent under the changed
        // address yields no channel info. The finally block restores the URL because the server
        // and property are shared by the whole class.
        System.setProperty(WeatherApplication.SERVER_URL_PROPERTY, url + "missing/");
        try {
            SplashCSJActivity splash = Robolectric.buildActivity(SplashCSJActivity.class).setup().get();
            StartApp.waitFor(() -> splash.privacyDialog != null);
            assertTrue(splash.privacyDialog.isShowing());
            assertNull(WeatherApplication.instance.channelInfo);
        } finally {
            System.setProperty(WeatherApplication.SERVER_URL_PROPERTY, url);
        }
    }

    /** The main screen as after consent on an earlier launch. */
    private static MainActivity openMain() {
        // Performs the service start-up that consent would otherwise trigger.
        WeatherApplication.instance.initServices();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main looper for 500 ms of simulated time so that work posted during setup runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return main;
    }

    @Test
    public void bottomBarShowsEachTabsPage() {
        MainActivity main = openMain();
        BaseFragment[] pages = {main.homeFragment, main.weatherFragment, main.detailFragment, main.menuFragment};
        assertSame(main.homeFragment, main.currentFragment);
        // Child index t of the bar, Tab.values()[t] and pages[t] all refer to the same tab. The
        // order 1, 2, 3, 0 visits every tab and returns to Home, and after each click exactly the
        // matching page is visible.
        for (int t : new int[] {1, 2, 3, 0}) {
            main.bottomBar.getChildAt(t).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(BottomSheetBar.Tab.values()[t], main.bottomBar.getCurrentTab());
            for (BaseFragment page : pages) {
                assertEquals(page == pages[t], page.isVisible());
            }
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = openMain();
        // A first press only shows the toast.
        main.onBackPressed();
        assertEquals("再按一次返回键退出应用", ShadowToast.getTextOfLatestToast());
        // The screen reads the wall clock: the first press is moved 2.1 s into the past.
        main.lastBackPressTime -= 2100;
        // Because the recorded first press is now 2.1 s old, beyond the 2 s window, this press
        // counts as a new first press. The next one lands inside the window and finishes the
        // screen.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
