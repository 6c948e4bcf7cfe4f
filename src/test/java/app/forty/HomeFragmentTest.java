/*
 * Opens a fresh HomeFragment in a bare activity against a local weather server serving the sample
 * data. The city store singletons are reset before each test. Expected values are read from the
 * same sample JSON files, so the checks follow the data rather than fixed numbers. The tests cover
 * two saved cities paged through with a day row opening its detail, a failing city stopping its
 * spinner, and a granted location replacing the default city with the found one.
 */
package app.forty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qweather.sdk.QWeather;
import com.valmeria.beautifulweather.weather.DayDetailActivity;
import com.weather.huilong.love.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.banner.CityWeatherFragment;
import app.weather.CityUtils;
import app.weather.dao.CityDao;
import db.CityDatabaseHelper;
import model.CityItem;
import weatherserver.WeatherServer;

/** The Home tab's city pages against the local weather server and its sample data. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Sample data served by the server and also read by the asserts, so the two stay in step.
     */
    private static final File DATA = new File("stubs/weatherserver/data");
    private WeatherServer server;
    private ActivityController<FragmentActivity> controller;

    @Before
    public void startServer() throws Exception {
        // Cleared so each test builds the database helper and DAO again rather than reusing those
        // of the previous test.
        CityDao.instance = null;
        CityDatabaseHelper.instance = null;
        server = new WeatherServer(DATA);
        QWeather.init(server.start());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private HomeFragment openHome() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        HomeFragment home = new HomeFragment();
        // commitNow attaches the fragment at once, so its pages exist when the method returns.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, sleeping 10 ms and idling the looper each time. It gives up after
        // about five seconds without failing, so the asserts that follow report what never
        // happened.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The page at index, once its current weather and 15 days are shown. */
    private static CityWeatherFragment loadedPage(HomeFragment home, int index) throws InterruptedException {
        CityWeatherFragment page = (CityWeatherFragment) home.fragments.get(index);
        // Waits until the daily list, the hourly list and the indices adapter all hold data.
        await(() -> page.isAdded() && page.dailyForecast != null && page.hourlyForecastView.hourlyList.size() > 0
                && page.firstIndicesAdapter.getItemCount() > 0);
        return page;
    }

    private static JsonObject json(String path) throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(DATA, path).toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void assertShows(CityWeatherFragment page, String lid) throws Exception {
        // Expected texts come from this lid's sample files: the temperature with a degree sign,
        // humidity with a percent sign, and today's max over min from the first of the 15 days.
        JsonObject now = json("v7/sdk5/weather/now/" + lid + ".json").getAsJsonObject("now");
        JsonObject today = json("v7/sdk5/weather/15d/" + lid + ".json").getAsJsonArray("daily").get(0).getAsJsonObject();
        JsonObject air = json("v7/sdk5/air/now/" + lid + ".json").getAsJsonObject("now");
        assertEquals(now.get("temp").getAsString() + "°", page.temperatureText.getText().toString());
        assertEquals(now.get("text").getAsString(), page.weatherText.getText().toString());
        assertEquals(now.get("humidity").getAsString() + "%", page.humidityText.getText().toString());
        assertEquals(today.get("tempMax").getAsString() + "°/" + today.get("tempMin").getAsString() + "°",
                page.todayTempView.getText().toString());
        assertEquals(air.get("category").getAsString(), page.airCategoryText.getText().toString());
        assertEquals(24, page.hourlyForecastView.hourlyList.size());
        assertEquals(15, page.dailyAdapter.getItemCount());
        assertFalse(page.refreshLayout.isRefreshing());
    }

    @Test
    public void eachSavedCityHasItsPageWithItsWeatherAndADayTapOpensItsDetail() throws Exception {
        // Type 1 adds both as user-added cities; the order of adding gives the page order the test
        // checks.
        CityUtils.addCity(1, "北京", "116.41,39.90", "", "", "101010100");
        CityUtils.addCity(1, "上海", "121.47,31.23", "", "", "101020100");
        HomeFragment home = openHome();

        assertEquals(2, home.indicatorLayout.getChildCount());
        CityWeatherFragment beijing = loadedPage(home, 0);
        assertEquals("北京", home.cityTitleView.getText().toString());
        assertShows(beijing, "101010100");

        home.viewPager.setCurrentItem(1, false);
        CityWeatherFragment shanghai = loadedPage(home, 1);
        assertEquals("上海", home.cityTitleView.getText().toString());
        assertShows(shanghai, "101020100");

        // The third row of the 15-day list opens that day's detail.
        RecyclerView days = shanghai.rootView.findViewById(R.id.rv_daily);
        // Laid out by hand so the list binds rows and the third row's view holder exists.
        days.measure(0, 0);
        days.layout(0, 0, 1000, 2000);
        days.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The started activity is read from the shadow, and its date extra must be that row's
        // fxDate.
        Intent detail = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DayDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(shanghai.dailyForecast.get(2).getFxDate(), detail.getStringExtra("date"));
    }

    @Test
    public void aFailedRequestStopsTheSpinner() throws Exception {
        CityUtils.addCity(1, "无数据", "0.0,0.0", "", "", "100000000");
        HomeFragment home = openHome();
        CityWeatherFragment page = (CityWeatherFragment) home.fragments.get(0);
        // Waits for the spinner to stop; the temperature must stay empty because no data arrived.
        await(() -> page.isAdded() && !page.refreshLayout.isRefreshing());

        assertFalse(page.refreshLayout.isRefreshing());
        assertEquals("", page.temperatureText.getText().toString());
    }

    @Test
    public void grantingLocationWithAFixMakesTheFoundCityTheFirstPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A GPS fix near Shanghai's sample coordinates is fed to the shadow location manager
        // before the screen opens.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix);
        HomeFragment home = openHome();
        controller.windowFocusChanged(true);
        // The default city's page loads, then the Home tab asks for the location.
        loadedPage(home, 0);
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);

        // The permissions are granted on the application as well, and the result is delivered by
        // hand with two granted entries.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        await(() -> "上海".equals(home.cityTitleView.getText().toString()));

        // The found city replaces the default one instead of being added: the list holds one city,
        // with Shanghai's lid.
        CityItem first = (CityItem) CityUtils.getCities().get(0);
        assertEquals("101020100", first.lid);
        assertEquals(1, CityUtils.getCities().size());
        assertEquals("上海", home.cityTitleView.getText().toString());
        assertShows(loadedPage(home, 0), "101020100");
    }
}
