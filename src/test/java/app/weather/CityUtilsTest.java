/*
 * Checks the saved-city list kept by CityUtils, on a fresh database per test. The located city
 * (type 0) sits first and is rewritten in place. Added cities (type 1) keep their order up to six,
 * and a seventh is refused with a toast. Deleting is done by saving the list without the city, and
 * the default city is added only on the first call.
 */
package app.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valmeria.beautifulweather.WeatherApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.weather.dao.CityDao;
import db.CityDatabaseHelper;
import model.CityItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = WeatherApplication.class)
public class CityUtilsTest {

    @Before
    public void freshDatabase() {
        // The DAO and its helper are process-wide; each test has a new application and database.
        CityDao.instance = null;
        CityDatabaseHelper.instance = null;
    }

    /**
     * Reads the store again on each call, so it shows what was saved rather than an in-memory
     * list.
     */
    private static List<String> savedNames() {
        List<String> names = new ArrayList<>();
        for (Object city : CityUtils.getCities()) {
            names.add(((CityItem) city).cityName);
        }
        return names;
    }

    @Test
    public void savesCitiesInOrderUpToSixBesidesTheLocatedOneAndDeletes() {
        CityUtils.addCity(0, "Here", "120.10,30.20", "Sunny", "20", "L0");
        for (int i = 1; i <= 6; i++) {
            CityUtils.addCity(1, "C" + i, i + ".0,30.0", "", "", "id" + i);
        }
        // The six type-1 cities fill the list, so this seventh is not saved and only a toast
        // appears.
        CityUtils.addCity(1, "C7", "7.0,30.0", "", "", "id7");
        assertEquals("最多添加6个城市", ShadowToast.getTextOfLatestToast());
        // The located city moved: its row is rewritten in place, even with the list full.
        CityUtils.addCity(0, "There", "121.47,31.23", "Rain", "12", "L9");

        List<CityItem> cities = CityUtils.getCities();
        assertEquals(Arrays.asList("There", "C1", "C2", "C3", "C4", "C5", "C6"), savedNames());
        CityItem located = cities.get(0);
        // The located row keeps index 0 and type 0 while every field is replaced by the second
        // type-0 call.
        assertEquals(0, located.type);
        assertEquals("L9", located.lid);
        assertEquals("121.47,31.23", located.location);
        assertEquals("Rain", located.weather);
        // The stored temperature gains a degree sign: "12" is saved as "12°".
        assertEquals("12°", located.temperature);
        assertEquals("id1", cities.get(1).lid);

        // Deleting is saving the list without the city; that makes room for another.
        cities.remove(3);
        // With C3 removed the list holds five added cities, so C7 now fits and lands at the end,
        // behind the located city.
        CityUtils.replaceCities(cities);
        CityUtils.addCity(1, "C7", "7.0,30.0", "", "", "id7");
        assertEquals(Arrays.asList("There", "C1", "C2", "C4", "C5", "C6", "C7"), savedNames());
        assertEquals(0, ((CityItem) CityUtils.getCities().get(0)).type);
    }

    @Test
    public void firstRunSavesTheDefaultCityOnce() {
        // true means the default was saved; the second call, with a city already stored, returns
        // false and adds nothing.
        assertTrue(CityUtils.addDefaultCity());
        assertFalse(CityUtils.addDefaultCity());
        List<CityItem> cities = CityUtils.getCities();
        assertEquals(1, cities.size());
        assertEquals("杭州市", cities.get(0).cityName);
        assertEquals("101210101", cities.get(0).lid);
    }
}
