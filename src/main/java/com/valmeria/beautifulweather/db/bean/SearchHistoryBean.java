package com.valmeria.beautifulweather.db.bean;

/**
 * One row of the searchhistory table.
 */
public class SearchHistoryBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
