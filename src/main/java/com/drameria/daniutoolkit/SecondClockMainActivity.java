/*
 * A stopwatch whose total is elapsed, the time banked by earlier runs, plus the time since base
 * while running, both in elapsedRealtime milliseconds. The start button toggles running, banking
 * time on pause and moving base on resume. tick redraws every 100 ms only while running, and
 * showTime does all the formatting.
 */
package com.drameria.daniutoolkit;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/** 多功能计时器: a stopwatch, mm:ss.d, with start/pause and reset. */
public class SecondClockMainActivity extends Activity {
    private TextView time;
    private Button startBtn;
    private long base, elapsed;
    private boolean running;
    private Handler handler = new Handler();
    private Runnable tick = new Runnable() {
        public void run() {
            showTime();
            handler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stopwatch);
        time = (TextView) findViewById(R.id.time);
        startBtn = (Button) findViewById(R.id.start_btn);
        startBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (running) {
                    elapsed += now - base;
                    handler.removeCallbacks(tick);
                } else {
                    base = now;
                    handler.post(tick);
                }
                running = !running;
                startBtn.setText(running ? "暂停" : "开始");
                showTime();
            }
        });
        findViewById(R.id.reset_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                elapsed = 0;
                // Reset keeps the running state: a running watch carries on from zero, and a
                // paused one shows 00:00.0.
                base = SystemClock.elapsedRealtime();
                showTime();
            }
        });
    }

    private void showTime() {
        long ms = elapsed + (running ? SystemClock.elapsedRealtime() - base : 0);
        // For ms = 75430 this prints 01:15.4: minutes are 75430 / 60000 = 1, seconds 75 % 60 = 15
        // and tenths 754 % 10 = 4.
        time.setText(String.format("%02d:%02d.%d", ms / 60000, ms / 1000 % 60, ms / 100 % 10));
    }

    @Override
    protected void onDestroy() {
        // Stops the self-reposting tick, which would otherwise keep running after the activity is
        // gone.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
