package app.forty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.qweather.sdk.QWeather;
import com.valmeria.beautifulweather.StartApp;
import com.valmeria.beautifulweather.desktop.MainActivity;
import com.valmeria.beautifulweather.desktop.view.BottomSheetBar;
import com.valmeria.beautifulweather.widget.WeatherSnapshot;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;

import app.weather.CityUtils;
import app.weather.dao.CityDao;
import db.CityDatabaseHelper;
import weatherserver.WeatherServer;

/** The Rain tab of the main screen against the local weather server and its sample data. */
@RunWith(RobolectricTestRunner.class)
public class RainFragmentTest {
    /** The local weather server with its sample data, and an empty city store, for each test. */
    static class SampleServer extends ExternalResource {
        private WeatherServer server;

        @Override
        protected void before() throws Exception {
            CityDao.instance = null;
            CityDatabaseHelper.instance = null;
            server = new WeatherServer(new File("stubs/weatherserver/data"));
            QWeather.init(server.start());
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    @Rule
    public SampleServer server = new SampleServer();

    /** The main screen with one saved city, switched to the given tab once the Home tab is up. */
    static MainActivity openTab(String name, String location, String lid, BottomSheetBar.Tab tab) throws InterruptedException {
        CityUtils.addCity(1, name, location, "", "", lid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartApp.waitFor(() -> main.homeFragment.isAdded());
        main.bottomBar.setCurrentTab(tab);
        return main;
    }

    private static RainFragment openRain(String name, String location, String lid) throws InterruptedException {
        RainFragment rain = openTab(name, location, lid, BottomSheetBar.Tab.RAIN).weatherFragment;
        // Both answers are in: the hourly summary is set and the minute summary is no longer the
        // layout's loading text.
        StartApp.waitFor(() -> rain.isAdded() && rain.hourlySummaryView.getText().length() > 0
                && !rain.summaryView.getText().toString().startsWith("正在获取"));
        return rain;
    }

    @Test
    public void showsTheCitysMinuteRainAndTheHighest24HourChance() throws Exception {
        RainFragment rain = openRain("上海", "121.47,31.23", "101020100");

        assertEquals("上海", rain.cityView.getText().toString());
        // Rain from the sixth 5-minute slot on, 2.8 mm in all.
        assertEquals("25分钟后开始降雨，累计约 2.8 毫米", rain.summaryView.getText().toString());
        assertEquals(24, rain.minutelyChart.getData().getEntryCount());
        // The first rainy hour is 18 (51%), the highest chance of the 24 hours is 83% an hour later.
        assertEquals("未来24h最高概率 83%，18小时后可能降雨", rain.hourlySummaryView.getText().toString());
        assertEquals(24, rain.hourlyChart.getData().getEntryCount());
    }

    @Test
    public void noDataForTheCityShowsTheFailureHints() throws Exception {
        RainFragment rain = openRain("无数据", "0.0,0.0", "100000000");

        assertEquals("雨情加载失败，下拉重试", rain.summaryView.getText().toString());
        assertEquals("逐小时降水获取失败", rain.hourlySummaryView.getText().toString());
        assertNull(rain.minutelyChart.getData());
    }

    @Test
    public void reminderButtonArmsAndDisarmsTheRainAlarm() throws Exception {
        RainFragment rain = openRain("上海", "121.47,31.23", "101020100");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) rain.requireContext().getSystemService(Context.ALARM_SERVICE));
        assertFalse(WeatherSnapshot.reminderEnabled());

        rain.reminderActionView.performClick();
        assertTrue(WeatherSnapshot.reminderEnabled());
        assertNotNull(alarms.getNextScheduledAlarm());
        assertEquals("已开启降雨提醒，可添加到桌面", rain.reminderActionView.getText().toString());

        rain.reminderActionView.performClick();
        assertFalse(WeatherSnapshot.reminderEnabled());
        assertNull(alarms.getNextScheduledAlarm());
        assertEquals("打开降雨提醒，出门前通知带伞", rain.reminderActionView.getText().toString());
    }
}
