/*
 * Shows a multi-day forecast as a list whose rows use grid_item's icon and title. A WeatherBean
 * passed in the intent is shown at once. Otherwise a worker thread asks WebServiceHelper for
 * cityName and posts the result, or null after any exception, back to the UI thread. Both paths
 * end in show, which toasts instead of listing when there is nothing to show.
 */
package com.drameria.daniutoolkit;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.drameria.daniutoolkit.entity.WeatherBean;
import com.drameria.daniutoolkit.entity.WeatherInfo;
import com.drameria.daniutoolkit.service.WebServiceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The forecast of the city in the cityName extra, every day of the weatherBean extra. Given no
 * bean, it asks the weather server itself.
 */
public class WeatherQueryActivity extends Activity {
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ListView(this);
        setContentView(list);
        final String cityName = getIntent().getStringExtra("cityName");
        setTitle(cityName);
        WeatherBean bean = (WeatherBean) getIntent().getSerializableExtra("weatherBean");
        if (bean != null) {
            show(bean);
            // Returning here keeps the network request from running when the caller already
            // supplied the forecast.
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                WeatherBean bean = null;
                try {
                    bean = new WebServiceHelper().getWeatherByCity(cityName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // bean is assigned twice, so the inner Runnable can't capture it; it captures this
                // final copy instead.
                final WeatherBean result = bean;
                runOnUiThread(new Runnable() {
                    public void run() {
                        show(result);
                    }
                });
            }
        }).start();
    }

    private void show(WeatherBean bean) {
        if (bean == null || bean.getList().isEmpty()) {
            Toast.makeText(this, "非常抱歉，未能更新天气预报!", Toast.LENGTH_LONG).show();
            return;
        }
        String[] days = getResources().getStringArray(R.array.weather_days);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < bean.getList().size(); i++) {
            WeatherInfo info = bean.getList().get(i);
            Map<String, Object> row = new HashMap<String, Object>();
            // The drawable is found by name from the first icon code, so code 1 loads a_1, and a
            // name with no drawable gives 0.
            row.put("icon", getResources().getIdentifier("a_" + info.getIcons().get(0), "drawable", getPackageName()));
            // Days beyond the weather_days labels get an empty label but are still listed.
            row.put("title", (i < days.length ? days[i] : "") + " " + info.getTianQi() + " " + info.getQiWen() + " " + info.getFengLi());
            rows.add(row);
        }
        list.setAdapter(new SimpleAdapter(this, rows, R.layout.grid_item, new String[] { "icon", "title" },
                new int[] { R.id.icon, R.id.title }));
    }
}
