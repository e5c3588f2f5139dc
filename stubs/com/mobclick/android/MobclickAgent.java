/*
 * Every call is a no-op, and any config key yields "true".
 */
package com.mobclick.android;

import android.content.Context;

/**
 * Stand-in for the analytics SDK, which can't be had here: it records nothing. Its online
 * parameter answers "true", so the online switch is on and the points check stays in force.
 */
public class MobclickAgent {

    public static void onError(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static String getConfigParams(Context context, String key) {
        return "true";
    }
}
