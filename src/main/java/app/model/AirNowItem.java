package app.model;

/**
 * One pollutant row of the air-quality screen: its name and current reading.
 */
public class AirNowItem {
    public String name;
    public String value;

    // The older air-quality tab's calls: the same row, and the air level it is given.
    public String level;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValues() {
        return value;
    }

    public void setValues(String values) {
        this.value = values;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
