/*
 * Serializable, so a forecast can travel as an intent extra. getList returns the live list, which
 * callers fill and read directly.
 */
package com.drameria.daniutoolkit.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A city's forecast, one WeatherInfo a day, today first. */
public class WeatherBean implements Serializable {
    private List<WeatherInfo> list = new ArrayList<WeatherInfo>();

    public List<WeatherInfo> getList() {
        return list;
    }
}
