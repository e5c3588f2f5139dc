/*
 * Base of the single-input tools: onCreate inflates layout(), wires the button, trims the input,
 * then either toasts on empty input or passes the text to show. By default show writes query's
 * answer into result on the UI thread. Subclasses supply query and may override layout or show,
 * and any replacement layout must still contain the input, result and query_btn ids, since
 * onCreate looks them up right after inflating.
 */
package com.drameria.daniutoolkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A query tool: one input, a 查询 button and the result (layout query). Empty input toasts;
 * anything else shows what query gives for it.
 */
public abstract class QueryActivity extends Activity {
    protected EditText input;
    protected TextView result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        input = (EditText) findViewById(R.id.input);
        result = (TextView) findViewById(R.id.result);
        findViewById(R.id.query_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.length() == 0) {
                    Toast.makeText(QueryActivity.this, R.string.empty_input, Toast.LENGTH_SHORT).show();
                } else {
                    show(text);
                }
            }
        });
    }

    protected int layout() {
        return R.layout.query;
    }

    protected void show(String text) {
        result.setText(query(text));
    }

    protected abstract String query(String text);
}
