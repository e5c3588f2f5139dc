/*
 * Gathers device facts once, in onCreate, into a single TextView inside a ScrollView, and nothing
 * refreshes them afterwards. Memory comes from ActivityManager, the screen from display metrics,
 * the battery from the sticky ACTION_BATTERY_CHANGED broadcast and the SIM from TelephonyManager.
 */
package com.drameria.daniutoolkit;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.ScrollView;
import android.widget.TextView;

/** 手机详细配置: model, system, memory, screen, processor, battery and SIM in one scrolling text. */
public class SystemInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(memory);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // A null receiver registers nothing and only returns the last sticky battery intent, or
        // null when there is none.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        TextView text = new TextView(this);
        // Memory is divided by 1048576 into whole MB, and the battery percent is level × 100 /
        // scale, so 45 of 50 gives 90%. The health and SIM-state constants index battery_health
        // and sim_states, with health shifted down by one.
        text.setText("手机型号：" + Build.MANUFACTURER + " " + Build.MODEL
                + "\n系统版本：Android " + Build.VERSION.RELEASE
                + "\n内存：共" + memory.totalMem / 1048576 + "MB，可用" + memory.availMem / 1048576 + "MB"
                + "\n屏幕：" + dm.widthPixels + "×" + dm.heightPixels + "像素，" + dm.densityDpi + "dpi"
                + "\n处理器：" + Build.HARDWARE + "，" + Runtime.getRuntime().availableProcessors() + "核，"
                + Build.SUPPORTED_ABIS[0]
                + "\n电池：" + (battery == null ? "未知" : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                        / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100) + "%，"
                        + getResources().getStringArray(R.array.battery_health)[battery.getIntExtra(BatteryManager.EXTRA_HEALTH, 1) - 1])
                + "\nSIM卡：" + tm.getSimOperatorName() + " " + getResources().getStringArray(R.array.sim_states)[tm.getSimState()]);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
