/*
 * Wraps a Context to tell whether the device has a connected active network. It asks
 * ConnectivityManager on every call, so the answer is never cached.
 */
package com.drameria.daniutoolkit.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetHelper {
    private Context context;

    public InternetHelper(Context context) {
        this.context = context;
    }

    /** True when an active network exists and reports connected. */
    public boolean getNetworkIsAvailable() {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conn.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }
}
