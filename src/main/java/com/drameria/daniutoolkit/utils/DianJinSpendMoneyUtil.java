/*
 * Listener built with a context and a set of preference keys. It always toasts the outcome, and on
 * success it marks every key true and saves them all in one commit.
 */
package com.drameria.daniutoolkit.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.nd.dianjin.DianJinPlatform;

/** The spend listener: a successful spend sets each of its keys true in the default preferences. */
public class DianJinSpendMoneyUtil implements DianJinPlatform.Listener {
    private Context context;
    private String[] keys;

    public DianJinSpendMoneyUtil(Context context, String[] keys) {
        this.context = context;
        this.keys = keys;
    }

    @Override
    public void onResult(boolean success, float balance) {
        if (success) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            for (String key : keys) {
                editor.putBoolean(key, true);
            }
            // commit writes synchronously, so code reading these preferences right after the
            // callback sees the new values.
            editor.commit();
        }
        Toast.makeText(context, success ? "积分消费成功！" : "积分消费失败！", Toast.LENGTH_SHORT).show();
    }
}
