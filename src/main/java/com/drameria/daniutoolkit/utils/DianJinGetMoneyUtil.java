/*
 * Turns the platform's balance callback into a Handler message, so the handler's thread acts on
 * the result.
 */
package com.drameria.daniutoolkit.utils;

import android.os.Handler;

import com.nd.dianjin.DianJinPlatform;

/**
 * The balance listener: sends the handler what = 1 on success (else 0), arg1 = 0 and arg2 the
 * balance in whole points.
 */
public class DianJinGetMoneyUtil implements DianJinPlatform.Listener {
    private Handler handler;

    public DianJinGetMoneyUtil(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(boolean success, float balance) {
        // The cast truncates, so a balance of 29.9 arrives as 29.
        handler.obtainMessage(success ? 1 : 0, 0, (int) balance).sendToTarget();
    }
}
