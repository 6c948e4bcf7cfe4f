package com.valmeria.beautifulweather.base;

/**
 * One row of the almanac list: a day row (type 1) with the day number and three texts, or a row
 * of another type that carries no text.
 */
public class WNL1OBJ {
    private final int type;
    public String number;
    public String Str1;
    public String Str2;
    public String Str3;

    public WNL1OBJ(String number, String str1, String str2, String str3) {
        this.type = 1;
        this.number = number;
        this.Str1 = str1;
        this.Str2 = str2;
        this.Str3 = str3;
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
