package model;

/**
 * One entry of the bundled city list (app.weather.CityListLoader) or of the continents row.
 */
public class CityEntry {
    public String name;
    public String fullName;
    public String id;
    public String location;
}
