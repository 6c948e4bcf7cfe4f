package app.model;

/**
 * One pollutant row of the air-quality screen: its name and current reading.
 */
public class AirNowItem {
    public String name;
    public String value;
}
