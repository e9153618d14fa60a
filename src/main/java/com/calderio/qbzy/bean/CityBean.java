/*
 * Holds one city from province.json and its district names as plain strings, the level below
 * ProvinceBean's city list.
 */
package com.calderio.qbzy.bean;

import java.util.List;

/**
 * 城市及其下属区县（province.json）
 */
public class CityBean {
    private String name;
    private List<String> area;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getArea() {
        return area;
    }

    public void setArea(List<String> area) {
        this.area = area;
    }
}
