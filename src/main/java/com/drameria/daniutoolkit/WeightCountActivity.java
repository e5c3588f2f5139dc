/*
 * Reuses the query flow with its own weight layout: query parses the height, reads the male radio
 * button and formats the formula. For 170 cm a male gets (170 − 80) × 0.7 = 63.0 and a female (170
 * − 70) × 0.6 = 60.0.
 */
package com.drameria.daniutoolkit;

import android.widget.RadioButton;
import android.widget.Toast;

/** 标准体重计算: height in cm and sex give the standard weight, 男 (身高-80)×0.7, 女 (身高-70)×0.6. */
public class WeightCountActivity extends QueryActivity {

    @Override
    protected int layout() {
        return R.layout.weight;
    }

    @Override
    protected String query(String text) {
        double height;
        try {
            height = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入正确的身高（厘米）", Toast.LENGTH_SHORT).show();
            return "";
        }
        boolean male = ((RadioButton) findViewById(R.id.male)).isChecked();
        return String.format("标准体重：%.1f公斤", male ? (height - 80) * 0.7 : (height - 70) * 0.6);
    }
}
