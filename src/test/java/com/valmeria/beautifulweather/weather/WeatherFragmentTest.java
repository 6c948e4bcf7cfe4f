/*
 * Runs the older Home tab against a local WeatherServer whose URL both the weather SDK and the
 * application read; each test saves cities first and then builds a FragmentActivity host. Pages
 * are child fragments of a ViewPager2, found by the "f" plus position tags its
 * FragmentStateAdapter gives them, and every wait idles the main looper while network answers
 * arrive on other threads. The first test checks displayed values, the indices split, the banner,
 * pull-to-refresh and the minute-rain chart for three cities; the other two grant a simulated
 * location and check that the found city becomes the first saved city, even when the tab is
 * removed before the lookup answers.
 */
package com.valmeria.beautifulweather.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.qweather.sdk.QWeather;
import com.valmeria.beautifulweather.WeatherApplication;
import com.valmeria.beautifulweather.bean.RainCapacityBean;
import com.valmeria.beautifulweather.desktop.ListenActivity;
import com.valmeria.beautifulweather.desktop.fragment.HomeFragment;
import com.qweather.sdk.bean.indices.IndicesBean;
import com.valmeria.beautifulweather.rainfall.activity.RainfallActivity;
import com.valmeria.beautifulweather.weather.adapter.IndicesListAdapter;
import com.weather.huilong.love.R;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.weather.CityUtils;
import app.weather.dao.CityDao;
import channel.AdManager;
import db.CityDatabaseHelper;
import model.CityItem;
import weatherserver.WeatherServer;

/** The older Home tab and its city pages against the local weather server and its sample data. */
@RunWith(RobolectricTestRunner.class)
public class WeatherFragmentTest {
    private WeatherServer server;
    private ActivityController<FragmentActivity> controller;

    @Before
    public void startServer() throws Exception {
        // Nulling the static DAO and database helper makes them be created again for this test's
        // application rather than reused from an earlier test.
        CityDao.instance = null;
        CityDatabaseHelper.instance = null;
        server = new WeatherServer(new File("stubs/weatherserver/data"));
        String url = server.start();
        // The same base URL serves the weather SDK and the app's own server requests.
        QWeather.init(url);
        System.setProperty(WeatherApplication.SERVER_URL_PROPERTY, url);
    }

    @After
    public void stopServer() {
        System.clearProperty(WeatherApplication.SERVER_URL_PROPERTY);
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds; on timeout it returns and the following
        // assertion reports the failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.requireView().findViewById(id)).getText().toString();
    }

    private HomeFragment openHome() {
        // setup() brings the host to resumed so commitNow can attach the tab and its views at
        // once.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        HomeFragment home = new HomeFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    /** The pager's page at index, once it is shown. */
    private static Fragment page(HomeFragment home, int index) throws InterruptedException {
        ((ViewPager2) home.requireView().findViewById(R.id.vp_pager)).setCurrentItem(index, false);
        // The one-element array lets the lambda keep the fragment it finds, since a lambda cannot
        // assign a local variable.
        Fragment[] page = new Fragment[1];
        // Waiting for resumed, not just present, means the page has its view and has gone through
        // its own start-up.
        await(() -> (page[0] = home.getChildFragmentManager().findFragmentByTag("f" + index)) != null && page[0].isResumed());
        return page[0];
    }

    /** The page's current weather and air forecast, once both are shown. */
    private static Fragment loaded(Fragment page) throws InterruptedException {
        // Temperature and air quality are shown separately, so the page counts as loaded only when
        // both are non-empty.
        await(() -> text(page, R.id.tv_now_temprature).length() > 0 && text(page, R.id.tv_two_today_air).length() > 0);
        return page;
    }

    /** A pull on the page: the spinner shows and the page asks again. */
    private static SwipeRefreshLayout pull(Fragment page) {
        SwipeRefreshLayout swipe = page.requireView().findViewById(R.id.swipe_layout);
        // Turning the spinner on and calling the listener directly stands in for the drag gesture;
        // the listener is read by reflection from SwipeRefreshLayout's private mListener field.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        return swipe;
    }

    @Test
    public void eachSavedCityHasItsPageRefreshReloadsAndTheRainChartOpensTheMinuteRain() throws Exception {
        WeatherApplication.instance.channelInfo = new AdManager();
        // Pages follow the saved order, so index 0 is 北京, 1 is 杭州 and 2 is 广州.
        CityUtils.addCity(1, "北京", "116.41,39.90", "", "", "101010100");
        // Hangzhou is the located city, saved as the add-city screen's locate step saves it.
        CityUtils.addCity(0, "杭州", "120.15358,30.28746", "", "", "101210101");
        CityUtils.addCity(1, "广州", "113.28,23.13", "", "", "101280101");
        HomeFragment home = openHome();

        Fragment beijing = loaded(page(home, 0));
        // These values come from the stub server's sample data for 北京.
        assertEquals("29°", text(beijing, R.id.tv_now_temprature));
        assertEquals("晴", text(beijing, R.id.tv_now_w_text));
        assertEquals("3级", text(beijing, R.id.tv_weather_wind));
        assertEquals("优", text(beijing, R.id.tv_two_today_air));
        // The second row of life indices holds the server's last 8 of 16.
        RecyclerView indices = beijing.requireView().findViewById(R.id.rv_indices_list2);
        await(() -> indices.getAdapter().getItemCount() > 0);
        List<IndicesBean.DailyBean> second = ((IndicesListAdapter) indices.getAdapter()).getData();
        assertEquals(8, second.size());
        assertEquals("防晒指数", second.get(7).getName());
        assertFalse(beijing.requireView().findViewById(R.id.tv_40d_to_detail).isShown());
        // The page is a child fragment, so the intent it starts is read from the host activity.
        beijing.requireView().findViewById(R.id.ll_last_2h).performClick();
        assertEquals(ListenActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // The banner shows the app server's list.
        Banner<?, ?> banner = beijing.requireView().findViewById(R.id.ad_banner);
        await(() -> banner.getVisibility() == View.VISIBLE);
        // getRealCount counts the banner's items without any loop padding, so 1 means the server's
        // list had one entry.
        assertEquals(1, ((BannerAdapter<?, ?>) banner.getAdapter()).getRealCount());

        // A pull asks again and fills the page anew.
        ((TextView) beijing.requireView().findViewById(R.id.tv_now_temprature)).setText("");
        // The temperature was blanked first, so seeing 29° again can only come from the refresh's
        // new answer.
        SwipeRefreshLayout spinner = pull(beijing);
        await(() -> !spinner.isRefreshing());
        assertEquals("29°", text(beijing, R.id.tv_now_temprature));

        Fragment hangzhou = loaded(page(home, 1));
        assertEquals("25°", text(hangzhou, R.id.tv_now_temprature));
        View rainChart = hangzhou.requireView().findViewById(R.id.ll_rain_chart);
        // The chart appears only once minute-rain data arrives; in the sample data 杭州 is the rainy
        // city.
        await(() -> rainChart.getVisibility() == View.VISIBLE);
        rainChart.performClick();
        Intent rain = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(RainfallActivity.class.getName(), rain.getComponent().getClassName());
        // The extras carry the city name, the 24-point minute series and its maximum 1.2, compared
        // with a tolerance because it is a float.
        assertEquals("杭州", rain.getStringExtra("location"));
        assertEquals(24, ((RainCapacityBean) rain.getSerializableExtra("data")).getData().size());
        assertEquals(1.2f, rain.getFloatExtra("max", 0f), 0.001f);

        // No data for this city: the pull's spinner still stops.
        Fragment guangzhou = page(home, 2);
        // 广州 has no sample data, so loaded() would time out; only the spinner stopping and the
        // empty temperature are checked.
        SwipeRefreshLayout noData = pull(guangzhou);
        await(() -> !noData.isRefreshing());
        assertFalse(noData.isRefreshing());
        assertEquals("", text(guangzhou, R.id.tv_now_temprature));
        // Showing the pages saves no city, and the located city's page left its row as it was.
        assertEquals(3, CityUtils.getCities().size());
        CityItem located = (CityItem) CityUtils.getCities().get(1);
        assertEquals("120.15358,30.28746", located.location);
        assertEquals("101210101", located.lid);
        // A brand-new Home tab still shows 25° for the row at index 1.
        assertEquals("25°", text(loaded(page(openHome(), 1)), R.id.tv_now_temprature));
    }

    /** The older Home tab with 北京 saved, once the user agreed to locate (in Shanghai) and granted it. */
    private HomeFragment agreeToLocateInShanghai() {
        WeatherApplication.instance.channelInfo = new AdManager();
        // A GPS fix at 31.2, 121.5 is pushed into the shadow LocationManager for the app's locate
        // step to read once permission is granted.
        Application app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        CityUtils.addCity(1, "北京", "116.41,39.90", "", "", "101010100");
        HomeFragment home = openHome();

        // The dialog tells why; agreeing asks for the permission, and granting it locates.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_location_desc_yes).performClick();
        // Robolectric records the permission request instead of prompting; granting in the shadow
        // application and calling onRequestPermissionsResult replays the user's answer, and the
        // result array has two grants, matching a request for two permissions.
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        return home;
    }

    @Test
    public void agreeingToLocateMakesTheFoundCityTheFirstPage() throws Exception {
        HomeFragment home = agreeToLocateInShanghai();
        TextView title = home.requireView().findViewById(R.id.tv_home_city_name);
        // The title changes once the server maps the fix to a city.
        await(() -> "上海".equals(title.getText().toString()));

        CityItem first = (CityItem) CityUtils.getCities().get(0);
        // The found city is stored first, with the id the server gave it.
        assertEquals("101020100", first.lid);
        assertEquals("上海", title.getText().toString());
    }

    @Test
    public void theFoundCityIsSavedWhenTheTabWasLeftBeforeTheLookupAnswered() throws Exception {
        HomeFragment home = agreeToLocateInShanghai();
        // Removing the fragment right after the grant leaves the lookup in flight; the wait then
        // shows its answer is still saved.
        controller.get().getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        await(() -> "101020100".equals(((CityItem) CityUtils.getCities().get(0)).lid));

        assertEquals("上海", ((CityItem) CityUtils.getCities().get(0)).cityName);
    }
}
