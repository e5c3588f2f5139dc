/*
 * Shows the heading from the orientation sensor as the degree value and one of eight direction
 * names in the title text, and rotates the icon back by the same angle. The listener is registered
 * in onCreate only when the sensor exists and is removed in onDestroy.
 */
package com.drameria.daniutoolkit;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

/** 电子指南针: the heading from the orientation sensor, in degrees and as a direction, the image turned to match. */
public class CompassActivity extends Activity implements SensorEventListener {
    private ImageView needle;
    private TextView heading;
    private SensorManager sensorManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_item);
        needle = (ImageView) findViewById(R.id.icon);
        needle.setImageResource(R.drawable.zhinanzhen);
        heading = (TextView) findViewById(R.id.title);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (sensor == null) {
            heading.setText("未找到方向传感器");
        } else {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float degree = event.values[0];
        String[] directions = getResources().getStringArray(R.array.directions);
        // Adding 22.5 centres each 45° sector on its direction: 10° gives index 0, 30° gives 52.5
        // / 45 = 1, and 350° gives 8, which % 8 wraps to 0. So directions must hold eight names,
        // starting with the one for 0°.
        heading.setText((int) degree + "° " + directions[(int) ((degree + 22.5f) / 45) % 8]);
        needle.setRotation(-degree);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onDestroy() {
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }
}
