/*
 * Send only toasts, with a prompt when the trimmed text is empty.
 */
package com.feedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Stand-in for the feedback service, which can't be had here: a plain form that thanks the user
 * and sends nothing. It has no replies to notify of.
 */
public class UMFeedbackService {

    public static void openUmengFeedbackSDK(final Activity activity) {
        final EditText text = new EditText(activity);
        new AlertDialog.Builder(activity).setTitle("意见反馈").setView(text)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        boolean empty = text.getText().toString().trim().length() == 0;
                        Toast.makeText(activity, empty ? "请输入反馈内容" : "谢谢您的反馈！", Toast.LENGTH_SHORT).show();
                    }
                }).setNegativeButton("取消", null).show();
    }

    public static void enableNewReplyNotification(Context context, NotificationType type) {
    }
}
