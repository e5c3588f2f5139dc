/*
 * Fetches the forecast over HTTP by appending the URL-encoded city to ConstantUtil.WEATHER_URL,
 * reads the body as UTF-8 lines and turns each line into one WeatherInfo, in order. The call
 * blocks on the network, and connection or read errors propagate as IOException.
 */
package com.drameria.daniutoolkit.service;

import com.drameria.daniutoolkit.entity.WeatherBean;
import com.drameria.daniutoolkit.entity.WeatherInfo;
import com.drameria.daniutoolkit.utils.ConstantUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the weather server for a city. It answers one line a day, "temperature|weather|wind|icon
 * codes", the codes separated by commas; a city it doesn't hold gets no lines.
 */
public class WebServiceHelper {

    public WeatherBean getWeatherByCity(String city) throws IOException {
        // Encoding turns a city such as 北京 into percent-escaped UTF-8 bytes, so it forms a valid
        // query value.
        URL url = new URL(ConstantUtil.WEATHER_URL + URLEncoder.encode(city, "UTF-8"));
        BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"));
        WeatherBean bean = new WeatherBean();
        try {
            String line;
            while ((line = in.readLine()) != null) {
                // The bar is escaped because split takes a regex, where a bare | would split
                // between every character.
                String[] fields = line.split("\\|");
                List<Integer> icons = new ArrayList<Integer>();
                for (String code : fields[3].split(",")) {
                    icons.add(Integer.valueOf(code));
                }
                bean.getList().add(new WeatherInfo(fields[0], fields[1], fields[2], icons));
            }
        } finally {
            in.close();
        }
        return bean;
    }
}
