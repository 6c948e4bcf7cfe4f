package app.location;

import com.qweather.sdk.response.geo.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the weather service's locations on the city screens.
 */
public final class LocationUtils {
    /**
     * The hot cities shown until the weather service's top-cities list arrives, or when it fails.
     */
    public static List<Location> fallbackList() {
        String[][] rows = {
                {"101010100", "北京", "39.90", "116.41"},
                {"101020100", "上海", "31.23", "121.47"},
                {"101280101", "广州", "23.13", "113.28"},
                {"101280601", "深圳", "22.55", "114.09"},
                {"101210101", "杭州", "30.29", "120.15"},
        };
        List<Location> hotCities = new ArrayList<>();
        for (String[] row : rows) {
            Location location = new Location();
            location.setId(row[0]);
            location.setName(row[1]);
            location.setLat(row[2]);
            location.setLon(row[3]);
            hotCities.add(location);
        }
        return hotCities;
    }

    /**
     * Whether a search result lies in mainland China (country "中国" in the Chinese answer).
     */
    public static boolean isChinaLocation(Location location) {
        return "中国".equals(location.getCountry());
    }
}
