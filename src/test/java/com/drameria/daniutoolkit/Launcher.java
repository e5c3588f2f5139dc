/*
 * Starts the WeatherServer and builds MainActivity through Robolectric's full lifecycle. It then
 * idles the main looper every 100 ms, for at most fifty rounds, until refreshProgress hides, and
 * prints the text of every visible TextView in the window.
 */
package com.drameria.daniutoolkit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import weather.WeatherServer;

/** Starts the app in its host, Robolectric, and prints what the screen shows. Not a test. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        WeatherServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View progress = activity.findViewById(R.id.refreshProgress);
        for (int i = 0; i < 50 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            // Work posted to Robolectric's main looper runs only when it is idled, so results from
            // worker threads appear only after this call.
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown also skips views with a hidden ancestor.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
