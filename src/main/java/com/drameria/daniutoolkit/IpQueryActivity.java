/*
 * Resolves the entered host to all its addresses, one per line. It overrides the base class's show
 * so the blocking lookup runs on a new thread and only the finished text is posted back to result.
 */
package com.drameria.daniutoolkit;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** IP地址查询: a host name or address gives its IP addresses, looked up on a worker thread. */
public class IpQueryActivity extends QueryActivity {

    @Override
    protected void show(final String text) {
        new Thread(new Runnable() {
            public void run() {
                final String answer = query(text);
                runOnUiThread(new Runnable() {
                    public void run() {
                        result.setText(answer);
                    }
                });
            }
        }).start();
    }

    @Override
    protected String query(String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (InetAddress address : InetAddress.getAllByName(text)) {
                out.append(address.getHostAddress()).append('\n');
            }
            // trim drops the final newline, and an unknown host returns a message naming the input
            // instead of throwing.
            return out.toString().trim();
        } catch (UnknownHostException e) {
            return "未知主机：" + text;
        }
    }
}
