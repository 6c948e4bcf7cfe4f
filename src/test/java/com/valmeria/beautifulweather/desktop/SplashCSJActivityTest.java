package com.valmeria.beautifulweather.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.qweather.sdk.QWeather;
import com.valmeria.beautifulweather.StartApp;
import com.valmeria.beautifulweather.WeatherApplication;
import com.weather.huilong.love.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import app.weather.PreferenceStore;

/** Launching the app: privacy consent on the first start, then the splash ad and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashCSJActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Before
    public void freshInstall() {
        PreferenceStore.prefs = null;
        SplashCSJActivity.isColdStart = true;
        QWeather.instance = null;
    }

    private static Intent launch(SplashCSJActivity splash) throws InterruptedException {
        StartApp.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null || splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchAsksConsentThenReachesMainScreen_laterLaunchGoesStraightThrough() throws Exception {
        SplashCSJActivity splash = Robolectric.buildActivity(SplashCSJActivity.class).setup().get();
        StartApp.waitFor(() -> splash.privacyDialog != null);
        assertTrue(splash.privacyDialog.isShowing());
        // The start-up reply was stored before the dialog.
        assertEquals("official", WeatherApplication.instance.channelInfo.channel);

        splash.privacyDialog.findViewById(R.id.tv_privacy_agree).performClick();
        Intent main = launch(splash);
        assertEquals(SplashCSJActivity.MAIN_SCREEN, main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("from_cold_start", false));
        assertFalse(PreferenceStore.getBoolean("KEY_IS_FIRST", true));
        assertNotNull(QWeather.instance);

        ShadowDialog.reset();
        SplashCSJActivity again = Robolectric.buildActivity(SplashCSJActivity.class).setup().get();
        assertEquals(SplashCSJActivity.MAIN_SCREEN, launch(again).getComponent().getClassName());
        assertNull(again.privacyDialog);
    }

    @Test
    public void refusingConsentClosesTheApp() throws Exception {
        SplashCSJActivity splash = Robolectric.buildActivity(SplashCSJActivity.class).setup().get();
        StartApp.waitFor(() -> splash.privacyDialog != null);
        splash.privacyDialog.findViewById(R.id.tv_privacy_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(PreferenceStore.getBoolean("KEY_IS_FIRST", true));
    }

    @Test
    public void failedStartUpRequestStillShowsConsent() throws Exception {
        String url = System.getProperty(WeatherApplication.SERVER_URL_PROPERTY);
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
}
