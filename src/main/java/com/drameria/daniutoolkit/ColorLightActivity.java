/*
 * Fills the window with one full-brightness view whose background steps through the colour strings
 * of R.array.light_colors, one step per tap. It wraps after the last colour, and colorIndex is the
 * only state, shared with the click listener.
 */
package com.drameria.daniutoolkit;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

/** 多颜色手电筒: the whole screen at full brightness in one colour of R.array.light_colors; a tap moves on. */
public class ColorLightActivity extends Activity {
    private int colorIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = 1f;
        getWindow().setAttributes(params);
        final String[] colors = getResources().getStringArray(R.array.light_colors);
        final View light = new View(this);
        light.setBackgroundColor(Color.parseColor(colors[0]));
        light.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With three colours the index goes 1, 2, 0, 1 and so on, and the modulo keeps it
                // inside the array.
                colorIndex = (colorIndex + 1) % colors.length;
                light.setBackgroundColor(Color.parseColor(colors[colorIndex]));
            }
        });
        setContentView(light);
    }
}
