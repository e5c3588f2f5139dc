/*
 * Fields are set only by the constructor and read through getters. The class is Serializable so it
 * can travel inside a WeatherBean extra.
 */
package com.drameria.daniutoolkit.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One day of a forecast: temperature, weather, wind and its icon codes (0 to 31, shown as
 * R.drawable.a_N).
 */
public class WeatherInfo implements Serializable {
    private String qiWen, tianQi, fengLi;
    /**
     * Stored as passed in, without a copy.
     */
    private List<Integer> icons;

    public WeatherInfo(String qiWen, String tianQi, String fengLi, List<Integer> icons) {
        this.qiWen = qiWen;
        this.tianQi = tianQi;
        this.fengLi = fengLi;
        this.icons = icons;
    }

    public String getQiWen() {
        return qiWen;
    }

    public String getTianQi() {
        return tianQi;
    }

    public String getFengLi() {
        return fengLi;
    }

    public List<Integer> getIcons() {
        return icons;
    }
}
