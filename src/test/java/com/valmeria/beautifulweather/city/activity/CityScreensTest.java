/*
 * Drives the city screens as a user would: adding a city by province and from the hot cities,
 * saving the device's position as the located city, searching with history, and the city manager's
 * list, delete, drag and pick. Activities are built directly with Robolectric, including from the
 * intent another one started, and the saved result is read back through CityUtils. Server replies
 * arrive on the main looper, so await() loops it until a screen condition holds. The four
 * process-wide stores are reset before each test.
 */
package com.valmeria.beautifulweather.city.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qweather.sdk.QWeather;
import com.valmeria.beautifulweather.WeatherApplication;
import com.valmeria.beautifulweather.db.bean.SearchHistoryBean;
import com.weather.huilong.love.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.weather.CityUtils;
import app.weather.dao.CityDao;
import app.weather.dao.DaoProvider;
import db.CityDatabaseHelper;
import db.DatabaseHelper;
import model.CityItem;
import weatherserver.WeatherServer;

/** The city screens as a user drives them, against the local weather server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WeatherApplication.class)
public class CityScreensTest {
    private WeatherServer server;

    @Before
    public void setUp() throws Exception {
        // The stores are process-wide; each test has a new application and databases.
        CityDao.instance = null;
        CityDatabaseHelper.instance = null;
        DaoProvider.instance = null;
        DatabaseHelper.instance = null;
        server = new WeatherServer(new File("stubs/weatherserver/data"));
        QWeather.init(server.start());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (the client answers on it). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 500 rounds of a 10 ms sleep and draining the looper, about 5 s. Unlike
        // StartApp.waitFor, it fails the test with "timed out".
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Only rows the RecyclerView has laid out are its children, so these are the rows on screen,
     * not the whole adapter.
     */
    private static List<String> shownNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(firstText(list.getChildAt(i)).getText().toString());
        }
        return names;
    }

    /** The row's first text, depth first. */
    private static TextView firstText(View view) {
        // Searches depth first, so a row's name is found before its other texts when it comes
        // first in the layout; returns null when the subtree holds no TextView.
        if (view instanceof TextView) return (TextView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            TextView text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }

    private static void clickRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = firstText(list.getChildAt(i));
            // A prefix match lets "苏州" pick a search row shown as "苏州·苏州·江苏省·中国". The text view
            // itself is clicked when it has its own listener, otherwise the whole row is.
            if (name.getText().toString().startsWith(text)) {
                (name.hasOnClickListeners() ? name : list.getChildAt(i)).performClick();
                return;
            }
        }
        // The failure lists what was shown, which tells a missing row apart from a list that is
        // still loading.
        throw new AssertionError(text + " not in " + shownNames(list));
    }

    private static List<String> savedCities() {
        List<String> names = new ArrayList<>();
        for (Object city : CityUtils.getCities()) {
            CityItem item = (CityItem) city;
            // Joins name|location|lid, so one string checks all three saved fields.
            names.add(item.cityName + "|" + item.location + "|" + item.lid);
        }
        return names;
    }

    @Test
    public void addsACityByProvinceAndAHotCityFromTheServer() throws Exception {
        CityAddActivity add = Robolectric.buildActivity(CityAddActivity.class).setup().get();
        RecyclerView provinces = add.findViewById(R.id.rv_in_city);
        assertEquals(Arrays.asList("北京", "上海", "浙江", "广东", "新疆"), shownNames(provinces));

        clickRow(provinces, "浙江");
        // Robolectric records started activities but does not launch them, so the choose screen is
        // built from that intent by hand.
        Intent open = shadowOf(add).getNextStartedActivity();
        // Tapping the province row sends the full province name as the search key.
        assertEquals("浙江省", open.getStringExtra("key_word"));
        CityChooseActivity choose = Robolectric.buildActivity(CityChooseActivity.class, open).setup().get();
        RecyclerView cities = choose.findViewById(R.id.rv_cities);
        assertEquals(Arrays.asList("杭州", "宁波"), shownNames(cities));
        clickRow(cities, "宁波");
        // Picking a city ends the choose screen; the saved row puts longitude first, as in
        // "121.54,29.87".
        assertTrue(choose.isFinishing());
        // Saved with the bundled list's id and its coordinates longitude first.
        assertEquals(Arrays.asList("宁波|121.54,29.87|101210401"), savedCities());

        // The hot cities are the server's top-cities list once it answers.
        RecyclerView hot = add.findViewById(R.id.rv_hot_city);
        // The hot list fills only after the server answers, so the names are polled instead of
        // read once.
        await(() -> shownNames(hot).equals(Arrays.asList("北京", "上海", "广州", "杭州")));
        clickRow(hot, "上海");
        assertTrue(add.isFinishing());
        // The server's hot-city entry carries finer coordinates than the bundled list, and 上海 is
        // appended after 宁波 at index 1.
        assertEquals("上海|121.47264,31.23171|101020100", savedCities().get(1));
    }

    @Test
    public void myLocationSavesTheCityAtTheDevicesPositionAsTheLocatedCity() throws Exception {
        // Both location permissions are granted and a GPS fix at latitude 30.3, longitude 120.2 is
        // set as the last known location, so the screen has a position to read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.3);
        fix.setLongitude(120.2);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        CityAddActivity add = Robolectric.buildActivity(CityAddActivity.class).setup().get();
        add.thisLocationCityView.performClick();
        // The screen closes once the position has been turned into a city and saved, so finishing
        // is the signal to wait for.
        await(add::isFinishing);
        CityItem located = (CityItem) CityUtils.getCities().get(0);
        assertEquals(0, located.type);
        // The city is stored as type 0 at index 0, with the name, coordinates and id from the
        // server's answer for that position rather than the raw fix.
        assertEquals("杭州|120.15358,30.28746|101210101", savedCities().get(0));
    }

    @Test
    public void searchSavesTheChosenCityAndKeepsTheTenNewestSearches() throws Exception {
        CitySearchActivity search = Robolectric.buildActivity(CitySearchActivity.class).setup().get();
        // Before any search, the first-use tips are showing.
        assertEquals(View.VISIBLE, search.firstTipsView.getVisibility());
        // An empty box sends nothing and shows the (empty) history.
        search.searchInput.setText("  ");
        // A blank query leaves the result list hidden.
        assertEquals(View.GONE, search.searchList.getVisibility());

        DaoProvider dao = DaoProvider.getInstance(WeatherApplication.instance);
        String[] keywords = {"北", "北京", "上", "上海", "广", "广州", "杭", "杭州", "苏", "苏州", "州"};
        for (int i = 0; i < keywords.length; i++) {
            search.searchInput.setText(keywords[i]);
            // A fresh final copy is made each round, because the lambda cannot capture the loop
            // variable i.
            int saved = i + 1;
            // Each keyword must add exactly one history row before the next is typed, so the
            // eleven searches leave eleven rows in the table.
            await(() -> dao.helper.getReadableDatabase().compileStatement("select count(*) from searchhistory").simpleQueryForLong() == saved);
        }
        // The last search ("州") lists its cities; choosing one saves it and closes the search.
        assertEquals(Arrays.asList("广州·广州·广东省·中国", "杭州·杭州·浙江省·中国", "苏州·苏州·江苏省·中国"), shownNames(search.searchList));
        clickRow(search.searchList, "苏州");
        assertTrue(search.isFinishing());
        assertEquals(Arrays.asList("苏州|120.61958,31.29938|101190401"), savedCities());

        // Next time the history shows the ten newest searches, newest first; a tap searches again.
        CitySearchActivity again = Robolectric.buildActivity(CitySearchActivity.class).setup().get();
        // historyItems is read on a new activity, so it comes from the table and not from the
        // first screen.
        List<String> history = new ArrayList<>();
        for (Object item : again.historyItems) {
            history.add(((SearchHistoryBean) item).getName());
        }
        // Eleven searches were stored but ten are listed, newest first, so the oldest, "北", drops
        // out.
        assertEquals(Arrays.asList("州", "苏州", "苏", "杭州", "杭", "广州", "广", "上海", "上", "北京"), history);
        assertEquals(View.VISIBLE, again.historyList.getVisibility());
        clickRow(again.historyList, "广州");
        // Tapping a history row puts its text in the box, and that runs the search again.
        assertEquals("广州", again.searchInput.getText().toString());
        await(() -> again.searchResults.size() == 1);
        assertEquals(Arrays.asList("广州·广州·广东省·中国"), shownNames(again.searchList));
    }

    @Test
    public void managerListsDeletesReordersAndPicksACity() throws Exception {
        CityUtils.addCity(1, "北京", "116.41,39.90", "", "", "101010100");
        CityUtils.addCity(1, "上海", "121.47,31.23", "", "", "101020100");
        CityUtils.addCity(1, "杭州", "120.15,30.29", "", "", "101210101");
        CityUtils.addCity(1, "苏州", "120.62,31.30", "", "", "101190401");
        CityManagerActivity manager = Robolectric.buildActivity(CityManagerActivity.class).setup().get();
        RecyclerView list = manager.findViewById(R.id.rv_city_list);
        assertEquals(Arrays.asList("北京", "上海", "杭州", "苏州"), shownNames(list));
        // Each row gets the city's current weather from the server.
        await(() -> manager.refreshIndex == 4);
        shadowOf(Looper.getMainLooper()).idle();
        // 29 and 晴 match the sample current weather for 101010100 that QWeatherTest also reads.
        assertEquals("29", ((CityItem) manager.cities.get(0)).temp);
        assertEquals("晴", ((TextView) list.getChildAt(0).findViewById(R.id.tv_weather_text)).getText().toString());

        // Edit mode: delete 上海.
        manager.titleBar.customIconView.performClick();
        // In edit mode each row shows a delete icon; after one click both the list and the store
        // drop to three.
        list.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("北京", "杭州", "苏州"), shownNames(list));
        assertEquals(3, CityUtils.getCities().size());

        // A long press on a row below the first starts a drag; moving 苏州 up past 杭州 is saved.
        assertTrue(!list.getChildAt(2).performLongClick());
        // onMove is called directly with the holders at positions 2 and 1, as a drag would call
        // it, and the new order reaches the store at once.
        manager.dragCallback.onMove(list, list.getChildViewHolder(list.getChildAt(2)), list.getChildViewHolder(list.getChildAt(1)));
        assertEquals(Arrays.asList("北京|116.41,39.90|101010100", "苏州|120.62,31.30|101190401", "杭州|120.15,30.29|101210101"), savedCities());

        // Tapping a city closes the manager and leaves its position for the Home tab.
        clickRow(list, "苏州");
        assertTrue(manager.isFinishing());
        // The picked position is left in a static field, 1 for 苏州 after the move. It is reset to
        // -1 so that later tests do not inherit it.
        assertEquals(1, CityManagerActivity.selectedCity);
        CityManagerActivity.selectedCity = -1;
        // The manager only finishes; it starts no other screen.
        assertNull(shadowOf(manager).getNextStartedActivity());
    }

    @Test
    public void managerResumedBeforeTheWeatherRepliesGivesEachCityItsOwn() throws Exception {
        CityUtils.addCity(1, "北京", "116.41,39.90", "", "", "101010100");
        CityUtils.addCity(1, "上海", "121.47,31.23", "", "", "101020100");
        CityUtils.addCity(1, "杭州", "120.15,30.29", "", "", "101210101");
        // Left and back again while the first city's weather is still on its way.
        CityManagerActivity manager = Robolectric.buildActivity(CityManagerActivity.class).setup().pause().resume().get();
        // The manager was paused and resumed while the first request was still in flight, and each
        // reply must still land on its own city.
        await(() -> manager.refreshIndex == 3);
        // The sleep and idle give any late or duplicate reply time to arrive before the checks.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> temps = new ArrayList<>();
        for (Object city : manager.cities) {
            temps.add(((CityItem) city).temp);
        }
        // Each temperature matches its own city's id in the sample data, not a neighbour's reply.
        assertEquals(Arrays.asList("29", "27", "25"), temps);
        // The index is still 3, so no extra refresh was counted after the resume.
        assertEquals(3, manager.refreshIndex);
    }
}
