/*
 * Static helpers around the saved-city table, reached through the CityDao singleton, plus two
 * Chinese date-label helpers. addCity reads every saved row to count the non-zero types and find a
 * duplicate id before it saves one row. addDefaultCity seeds a single row only into an empty
 * table. replaceCities deletes the counted rows and then saves the given list in order.
 */
package app.weather;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.valmeria.beautifulweather.WeatherApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.weather.dao.CityDao;
import model.CityItem;

public final class CityUtils {
    /**
     * Counts first and passes the count as the query size, so every row present at that moment is
     * requested.
     */
    public static List getCities() {
        CityDao cityDao = CityDao.getInstance(WeatherApplication.instance);
        int countCities = cityDao.countCities();
        return cityDao.queryCities(countCities);
    }

    /**
     * Saves one city after the limit and duplicate checks; the temperature text gets "°" appended,
     * e.g. "25" becomes "25°".
     */
    public static void addCity(int type, String cityName, String location, String data, String tempe, String cityId) {
        Log.e("111111111111111", "addCity: " + cityName);
        Log.e("111111111111111", "addCity: location::: " + location);
        Log.e("111111111111111", "addCity: weather::: " + data);
        Log.e("111111111111111", "addCity: lid::: " + cityId);
        // With an empty name or location nothing is saved and no toast is shown.
        if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(location)) {
            CityDao dao = CityDao.getInstance(WeatherApplication.instance);
            int cityCount = dao.countCities();
            List<CityItem> cities = dao.queryCities(cityCount);
            int added = 0;
            for (CityItem saved : cities) {
                if (saved.type != 0) added++;
            }
            // Type 0 (the located city) bypasses both the six-city limit and the duplicate check
            // and is not counted against it; other types are refused once six of them are stored.
            if (type == 0 || added < 6) {
                // The type != 0 condition skips the scan entirely for the located city, so it can
                // be saved again with an id already present.
                for (int i = 0; type != 0 && i < cityCount; i++) {
                    CityItem cityItem = cities.get(i);
                    String id = cityItem.lid;
                    // An empty incoming id never counts as a duplicate; a match returns silently
                    // without a toast.
                    if (!TextUtils.isEmpty(cityId) && cityId.equals(id)) {
                        return;
                    }
                }
                CityItem city = new CityItem();
                city.type = type;
                city.cityName = cityName;
                city.location = location;
                city.weather = data;
                city.temperature = tempe + "°";
                city.lid = cityId;
                dao.saveCity(city);
            } else {
                Toast.makeText(WeatherApplication.instance, "最多添加6个城市", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Returns true only when it inserted the default row; any existing row, of any type, leaves
     * the table untouched.
     */
    public static boolean addDefaultCity() {
        CityDao dao = CityDao.getInstance(WeatherApplication.instance);
        int cityCount = dao.countCities();
        if (cityCount > 0) {
            return false;
        }

        CityItem city = new CityItem();
        city.type = 1;
        city.cityName = "杭州市";
        city.location = "120.15,30.29";
        city.weather = "";
        city.temperature = "";
        city.lid = "101210101";
        
        dao.saveCity(city);
        return true;
    }

    /**
     * An empty list returns before deleting, so the saved cities survive.
     */
    public static void replaceCities(List list) {
        if (list.isEmpty()) {
            return;
        }
        
        CityDao dao = CityDao.getInstance(WeatherApplication.instance);
        int countCities = dao.countCities();
        try {
            // Deletes the countCities lowest ids, which covers every row counted just before.
            String deleteSql = "delete from " + "city" + " where " + "id" + " in (select id from " + "city" + " order by " + "id" + " asc limit " + countCities + ")";
            dao.helper.openDatabase().execSQL(deleteSql);
        } finally {
            dao.helper.closeDatabase();
        }
        for (int i = 0; i < list.size(); i++) {
            // Each element must be a CityItem; a bad element throws after the old rows are already
            // gone.
            dao.saveCity((CityItem) list.get(i));
        }
    }
    
    @SuppressLint("SimpleDateFormat")
    public static String getWeekdayName(String dateStr) {
        String[] weekdayNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        try {
            date = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return weekdayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Tomorrow as "4月6日 星期六". */
    public static String getTomorrowDate() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls into the next month or year, e.g. 31 January becomes 1 February.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(calendar.getTime());
    }
    
}
