/*
 * The balance is one static float shared across calls and tests, so it persists between tests in
 * the same JVM unless reset; listeners are called synchronously.
 */
package com.nd.dianjin;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the DianJin points platform (a billing service), which can't be had here. The
 * balance is 0, unpaid, unless a test's own call sets it; a spend succeeds only within it.
 */
public class DianJinPlatform {
    public enum Oriention {
        PORTRAIT
    }

    /** What the platform reports back: success, and the balance after the call. */
    public interface Listener {
        void onResult(boolean success, float balance);
    }

    private static float balance;

    public static void initialize(Context context, int appId, String appKey) {
    }

    /** For tests only. */
    public static void setBalance(float points) {
        balance = points;
    }

    public static void getBalance(Context context, Listener listener) {
        listener.onResult(true, balance);
    }

    public static void consume(Context context, String orderId, float amount, int code, Listener listener) {
        boolean enough = amount <= balance;
        if (enough) {
            balance -= amount;
        }
        listener.onResult(enough, balance);
    }

    /** The offer wall; the stand-in has no offers. */
    public static void showOfferWall(Context context, Oriention oriention) {
        new AlertDialog.Builder(context).setTitle("免费获积分").setMessage("暂无推荐应用").setPositiveButton("关闭", null).show();
    }
}
