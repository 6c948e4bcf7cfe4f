package com.valmeria.beautifulweather.base;

/**
 * One row of the almanac list: a day row (type 1) with the day number and three texts, or a row
 * of another type that carries no text.
 */
public class WNL1OBJ {
    private final int type;
    public String number;
    public String lunarText;
    public String suitableText;
    public String avoidText;

    public WNL1OBJ(String number, String lunarText, String suitableText, String avoidText) {
        this.type = 1;
        this.number = number;
        this.lunarText = lunarText;
        this.suitableText = suitableText;
        this.avoidText = avoidText;
    }

    public WNL1OBJ(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isType1() {
        return type == 1;
    }
}
