package com.valmeria.beautifulweather.utils.entity;

import java.io.Serializable;

/**
 * One kind of personal information the app collects: what it is, where and why it is used, and
 * the tag its stored description is kept under.
 */
public class UserInfoList implements Serializable {
    public int id;
    public String title;
    public String scenario;
    public String objective;
    public String tag;

    public UserInfoList(int id, String title, String scenario, String objective, String tag) {
        this.id = id;
        this.title = title;
        this.scenario = scenario;
        this.objective = objective;
        this.tag = tag;
    }
}
