/*
 * Hosts AQIFragment and FortyDayWeatherFragment inside a MainActivity under Robolectric, with
 * Beijing and Shanghai saved and a WeatherServer serving the stub data. setUp clears the city DAO
 * and database singletons, starts the server and points both the server-URL property and QWeather
 * at it; tearDown clears the property and stops the server. openMain saves the cities and waits
 * for the home pager. The fragments are then added straight to android.R.id.content with
 * commitNow, so their views exist at once, and StartApp.waitFor polls until the replies have
 * filled them. Which city a fragment shows depends on the home pager's current page.
 */
package com.valmeria.beautifulweather.desktop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.necer.calendar.MonthCalendar;
import com.qweather.sdk.QWeather;
import com.valmeria.beautifulweather.StartApp;
import com.valmeria.beautifulweather.WeatherApplication;
import com.valmeria.beautifulweather.aqi.AqiActivity;
import com.valmeria.beautifulweather.desktop.MainActivity;
import com.valmeria.beautifulweather.view.chart.MyScatterChart;
import com.weather.huilong.love.R;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import app.weather.CityUtils;
import app.weather.dao.CityDao;
import db.CityDatabaseHelper;
import weatherserver.WeatherServer;

/**
 * The older air-quality and 40-day tabs hosted in the main screen (Beijing and Shanghai saved),
 * against the local server's sample data; the 40-day service is the local server through the
 * server setting, which answers with the selected city's sample days from today on.
 */
@RunWith(RobolectricTestRunner.class)
public class AirAndFortyDayTabsTest {
    private WeatherServer server;

    @Before
    public void setUp() throws Exception {
        // Clearing the singletons makes the cities saved in openMain go into this test's database
        // instead of one left open by an earlier test.
        CityDao.instance = null;
        CityDatabaseHelper.instance = null;
        server = new WeatherServer(new File("stubs/weatherserver/data"));
        String url = server.start();
        // Components that read the property and the QWeather client both resolve to this one
        // server.
        System.setProperty(WeatherApplication.SERVER_URL_PROPERTY, url);
        QWeather.init(url);
    }

    @After
    public void tearDown() {
        System.clearProperty(WeatherApplication.SERVER_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void showsTheSelectedCitysAirAndOpensTheLegend() throws Exception {
        MainActivity main = openMain();

        AQIFragment beijing = openAir(main);
        assertEquals("97", text(beijing.requireView(), R.id.tv_aqi_value));
        assertEquals("良", text(beijing.requireView(), R.id.tv_aqi_category));
        // The back arrow is hidden when the air page is hosted as a tab.
        assertFalse(beijing.requireView().findViewById(R.id.iv_aqi_back).isShown());
        assertEquals("13:00发布", text(beijing.requireView(), R.id.tv_aqi_get_time));
        RecyclerView pollutants = beijing.requireView().findViewById(R.id.rv_detail_list);
        // Six pollutant rows, the first being PM2.5 at 32.
        assertEquals(6, pollutants.getAdapter().getItemCount());
        RecyclerView.ViewHolder pm25 = pollutants.findViewHolderForAdapterPosition(0);
        assertEquals("PM2.5", ((TextView) pm25.itemView.findViewById(R.id.tv_item_air_name)).getText().toString());
        assertEquals("32", ((TextView) pm25.itemView.findViewById(R.id.tv_item_air_value)).getText().toString());
        RecyclerView days = beijing.requireView().findViewById(R.id.rv_5d_air_list);
        assertEquals(5, days.getAdapter().getItemCount());
        RecyclerView.ViewHolder today = days.findViewHolderForAdapterPosition(0);
        // The first forecast day is labelled 今天, and its date 06-01 comes from the sample data,
        // not from the clock.
        assertEquals("今天", ((TextView) today.itemView.findViewById(R.id.tv_5d_air_date_day)).getText().toString());
        assertEquals("06-01", ((TextView) today.itemView.findViewById(R.id.tv_5d_air_date)).getText().toString());

        // The second saved city selected on the home screen: a tab opened now shows its air.
        main.homeFragment.viewPager.setCurrentItem(1, false);
        AQIFragment shanghai = openAir(main);
        assertEquals("120", text(shanghai.requireView(), R.id.tv_aqi_value));
        assertEquals("轻度污染", text(shanghai.requireView(), R.id.tv_aqi_category));

        shanghai.requireView().findViewById(R.id.tv_what_aqi).performClick();
        // The legend link opens the aqi package's AqiActivity.
        assertEquals(AqiActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsTheSelectedCitysDaysChartsMarkerAndPagesTheMonth() throws Exception {
        MainActivity main = openMain();
        // Shanghai is selected before the fragment is created, so the 40-day request is sent for
        // it.
        main.homeFragment.viewPager.setCurrentItem(1, false);
        FortyDayWeatherFragment forty = new FortyDayWeatherFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, forty).commitNow();
        View root = forty.requireView();
        // The spinner shows until the replies arrive.
        assertTrue(root.findViewById(R.id.progressBar).isShown());
        // The weather and wind text come from separate replies, so the wait covers both.
        StartApp.waitFor(() -> text(root, R.id.today_weather_tv).length() > 0
                && text(root, R.id.today_wind_tv).length() > 0);
        assertFalse(root.findViewById(R.id.progressBar).isShown());
        assertFalse(root.findViewById(R.id.tv_calendar_loading).isShown());

        // Today's card: Shanghai's first sample day, dated today; the wind is the weather now of the
        // located city (the first page, Beijing).
        LocalDate today = LocalDate.now();
        assertEquals("上海", text(root, R.id.city_tv));
        assertEquals("多云", text(root, R.id.today_weather_tv));
        assertEquals("31~24℃", text(root, R.id.today_temp_tv));
        // The server starts its sample days at today, so today's card is dated from the clock,
        // with zero-padded month and day.
        assertEquals("今天 " + today.toString("MM") + "月" + today.toString("dd") + "日", text(root, R.id.today_date_tv));
        assertEquals("44%", text(root, R.id.today_humidity_tv));
        assertEquals("14km", text(root, R.id.today_wind_tv));
        // The month header uses the year and an unpadded month number.
        assertEquals(today.getYear() + "年" + today.getMonthOfYear() + "月", text(root, R.id.date_tv));

        // Today's calendar cell holds the day's temperatures.
        MonthCalendar calendar = root.findViewById(R.id.calendar_view);
        // Joda numbers weekdays from Monday as 1 to Sunday as 7, so % 7 turns Sunday into 0,
        // matching a grid that starts on Sunday. For a month starting on a Wednesday, firstCell is
        // 3, so day 10 is child 3 + 10 - 1 = 12.
        int firstCell = today.withDayOfMonth(1).getDayOfWeek() % 7;
        View todayCell = calendar.getChildAt(firstCell + today.getDayOfMonth() - 1);
        // The cell's text is low°-high°, the reverse of the card's 31~24℃ order.
        assertEquals("24°-31°", text(todayCell, R.id.high_temp_tv));

        // 40 days in both charts, 13 rainy, 16 warmer than the day before.
        LineChart temp = root.findViewById(R.id.temp_chart_view);
        MyScatterChart rain = root.findViewById(R.id.rain_chart_view);
        // Both charts hold one entry for each of the 40 days; the counts of rainy and warmer days
        // are computed from the same days.
        assertEquals(40, temp.getData().getEntryCount());
        assertEquals(40, rain.getData().getEntryCount());
        assertEquals("13天有雨", text(root, R.id.rain_count_tv));
        assertEquals("16天升温", text(root, R.id.warm_count_tv));

        // A tap at the left of the rain chart shows the marker of the first day.
        float x = rain.getViewPortHandler().contentLeft() + 1;
        float y = rain.getViewPortHandler().contentBottom() - 1;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and place make a tap that highlights the entry.
        rain.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rain.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Markers are drawn during a draw pass, which is when the marker view refreshes its text
        // for the highlighted entry.
        rain.draw(new Canvas(Bitmap.createBitmap(rain.getWidth(), rain.getHeight(), Bitmap.Config.ARGB_8888)));
        // mMarker is not public on Chart, so the test reads the marker through reflection.
        Field marker = Chart.class.getDeclaredField("mMarker");
        marker.setAccessible(true);
        MarkerView shown = (MarkerView) marker.get(rain);
        assertEquals(today.toString("MM月dd日"), text(shown, R.id.date_tv));
        assertEquals("多云31~24°", text(shown, R.id.weather_tv));

        // Forward one month and back two leaves the calendar one month before the current one.
        root.findViewById(R.id.next_month_iv).performClick();
        LocalDate next = today.plusMonths(1);
        assertEquals(next.getYear() + "年" + next.getMonthOfYear() + "月", text(root, R.id.date_tv));
        root.findViewById(R.id.last_month_iv).performClick();
        root.findViewById(R.id.last_month_iv).performClick();
        LocalDate last = today.minusMonths(1);
        assertEquals(last.getYear() + "年" + last.getMonthOfYear() + "月", text(root, R.id.date_tv));
    }

    @Test
    public void tabsLeftBeforeTheirRepliesShowNothing_aFailed40DayRequestEndsTheSpinner() throws Exception {
        MainActivity main = openMain();
        AQIFragment aqi = new AQIFragment();
        FortyDayWeatherFragment forty = new FortyDayWeatherFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, aqi)
                .add(android.R.id.content, forty).commitNow();
        // Both fragments are removed in the same test step in which they were added, before any
        // reply can arrive.
        main.getSupportFragmentManager().beginTransaction().remove(aqi).remove(forty).commitNow();
        // The air, forecast and weather-now replies arrive with no tab to show them.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        // Nothing answers the 40-day request.
        server.stop();
        FortyDayWeatherFragment failed = new FortyDayWeatherFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, failed).commitNow();
        // The spinner is hidden and the failure toast shown once the failure is handled.
        StartApp.waitFor(() -> !failed.requireView().findViewById(R.id.progressBar).isShown());
        assertFalse(failed.requireView().findViewById(R.id.progressBar).isShown());
        assertEquals("天气数据加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    /** The main screen with Beijing and Shanghai saved, once its home tab shows them. */
    private static MainActivity openMain() throws InterruptedException {
        // The last argument is the location id that names the server's reply files for each city.
        CityUtils.addCity(1, "北京", "116.41,39.92", "", "", "101010100");
        CityUtils.addCity(1, "上海", "121.47,31.23", "", "", "101020100");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home pager receives its adapter only after the saved cities are loaded, so the tests
        // wait for it.
        StartApp.waitFor(() -> main.homeFragment.isAdded() && main.homeFragment.viewPager.getAdapter() != null);
        return main;
    }

    private static AQIFragment openAir(MainActivity main) throws InterruptedException {
        AQIFragment aqi = new AQIFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, aqi).commitNow();
        RecyclerView days = aqi.requireView().findViewById(R.id.rv_5d_air_list);
        // Waits for both the AQI value and at least one forecast day, since they come from
        // separate replies.
        StartApp.waitFor(() -> text(aqi.requireView(), R.id.tv_aqi_value).length() > 0 && days.getAdapter().getItemCount() > 0);
        return aqi;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
