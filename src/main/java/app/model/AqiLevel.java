package app.model;

/**
 * One row of the AQI level legend: the range and category, what it means, and its level (1 to 6).
 */
public class AqiLevel {
    public String title;
    public String desc;
    public int level;

    public AqiLevel(String title, String desc, int level) {
        this.title = title;
        this.desc = desc;
        this.level = level;
    }
}
