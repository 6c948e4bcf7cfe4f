/*
 * Exercises the Mine tab inside a bare AppCompatActivity, with the sample weather server behind
 * the weather client. Each test builds its screen through open(), which can also put a city page
 * under the tab so that one font toggle can be seen restyling both. The static state shared across
 * tests (the preference store, the client instance and the tab's app config) is cleared in setUp
 * and tearDown. The preference store is left alone between two open() calls in one test, so a
 * second screen sees what the first saved.
 */
package app.forty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.banner.CityWeatherFragment;
import app.weather.PreferenceStore;

import com.qweather.sdk.QWeather;
import com.valmeria.beautifulweather.widget.WeatherSnapshot;
import com.weather.huilong.love.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import weatherserver.WeatherServer;

/** The Mine tab's rain-reminder switch and font-size toggle. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private WeatherServer server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        // Clearing the cached store makes this test read preferences afresh rather than through a
        // store left by an earlier test.
        PreferenceStore.prefs = null;
        // Each test starts its own server, and start() returns the address the client is pointed
        // at.
        server = new WeatherServer(new File("stubs/weatherserver/data"));
        QWeather.init(server.start());
    }

    @After
    public void tearDown() {
        server.stop();
        // These statics outlive a test, so they are nulled and the next test's init and tab start
        // from nothing.
        QWeather.instance = null;
        MineFragment.appConfig = null;
    }

    /** A fresh screen, as after a restart: Beijing's city page (when asked) and the Mine tab. */
    private MineFragment open(boolean withCityPage) {
        // Reassigns the field, so after a second open() size() reads views from the newer
        // activity.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        if (withCityPage) {
            CityWeatherFragment page = new CityWeatherFragment();
            Bundle args = new Bundle();
            args.putString("name", "北京");
            args.putString("location", "116.41,39.92");
            args.putString("lid", "101010100");
            page.setArguments(args);
            // commitNow runs the transaction at once, so the page's views exist before the tab is
            // added over it in the same content container.
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        }
        MineFragment mine = new MineFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        return mine;
    }

    /**
     * Text size in pixels as the view reports it, taken from whichever activity open() built last.
     */
    private float size(int id) {
        TextView view = activity.findViewById(id);
        return view.getTextSize();
    }

    @Test
    public void rainReminderSwitchAsksForNotificationPermissionThenTurnsOnAndOff() {
        MineFragment mine = open(false);
        // The older tab's sign-in header and typhoon row are not part of this tab.
        assertFalse(activity.findViewById(R.id.frag_mine_tv_name).isShown());
        assertFalse(activity.findViewById(R.id.iv_setting).isShown());
        assertFalse(activity.findViewById(R.id.cl_mine_path).isShown());
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

        // Notifications are not yet granted, so this first click only asks for them and the
        // reminder stays off.
        mine.rainReminderView.performClick();
        // Android 13 and later: nothing is on until the user allows notifications.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);
        assertFalse(WeatherSnapshot.reminderEnabled());

        // The grant is set on the application's shadow, and then the activity gets back the same
        // request code and permission list it asked with, which is how the grant reaches the tab's
        // permission handler.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(WeatherSnapshot.reminderEnabled());
        // A queued alarm is the reminder's schedule, and the switch icon must now show the on
        // drawable.
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
        assertEquals(R.drawable.icon_change_font_on,
                shadowOf(mine.rainReminderRightIcon.getDrawable()).getCreatedFromResId());

        // The second click needs no new request because the permission is held; turning the
        // reminder off also clears the queued alarm, hence null.
        mine.rainReminderView.performClick();
        assertFalse(WeatherSnapshot.reminderEnabled());
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void fontToggleRestylesTheCityPageAndStaysAfterRestart() {
        MineFragment mine = open(true);
        float citySmall = size(R.id.tv_now_temp);
        float mineSmall = size(R.id.tv_mine_font_size_text);

        // Large scales the two screens by different factors: 11/8 on the city page and 6/5 on the
        // tab, so 40 px becomes 55 px and 20 px becomes 24 px; the 0.01 tolerance absorbs float
        // rounding.
        mine.fontSizeLayout.performClick();
        assertEquals("large", PreferenceStore.getString("app_font_size", "small"));
        assertEquals(citySmall * 11 / 8, size(R.id.tv_now_temp), 0.01f);
        assertEquals(mineSmall * 6 / 5, size(R.id.tv_mine_font_size_text), 0.01f);

        // A new activity and new fragments, reading the stored "large" value, must come up already
        // enlarged.
        mine = open(true);
        assertEquals(citySmall * 11 / 8, size(R.id.tv_now_temp), 0.01f);
        assertEquals(mineSmall * 6 / 5, size(R.id.tv_mine_font_size_text), 0.01f);

        // The icon is a second click target for the same toggle, and going back to small restores
        // the exact starting sizes.
        mine.fontSizeRightIcon.performClick();
        assertEquals("small", PreferenceStore.getString("app_font_size", "small"));
        assertEquals(citySmall, size(R.id.tv_now_temp), 0.01f);
        assertEquals(mineSmall, size(R.id.tv_mine_font_size_text), 0.01f);
    }
}
