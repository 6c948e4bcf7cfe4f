package model;

/**
 * One saved city: a row of the city table (see app.weather.dao.CityDao), plus the current weather
 * the city manager fetches for display (temp, icon), which is not stored.
 */
public class CityItem {
    public int id;
    /** 0 = the located city, any other value = a city the user added. */
    public int type;
    public String cityName;
    /** "lon,lat" */
    public String location;
    /** The weather service's location id. */
    public String lid;
    /** Weather text. */
    public String weather;
    public String temperature;
    public String temp;
    public String icon;
}
