/*
 * Lists the entries of R.array.phones in a plain ListView and, on a tap, hands the dialer a tel:
 * URI built from that entry.
 */
package com.drameria.daniutoolkit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** 常用电话号码: the numbers of R.array.phones; a tap opens the dialer with that number. */
public class CompanyPhoneActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] phones = getResources().getStringArray(R.array.phones);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, phones));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the text before the first space is dialled, so any label after the number
                // is dropped. ACTION_DIAL opens the dialer already filled in and places no call
                // itself.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones[position].split(" ")[0])));
            }
        });
        setContentView(list);
    }
}
