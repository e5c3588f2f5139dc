/*
 * Scans every postcode entry with a plain substring match on the trimmed input, so partial names
 * or digits can match many lines. All matches come back newline-separated, or no_match when none
 * do.
 */
package com.drameria.daniutoolkit;

/** 邮政编码查询: every place in R.array.postcodes whose name or postcode holds the input. */
public class QueryAddress extends QueryActivity {

    @Override
    protected String query(String text) {
        StringBuilder out = new StringBuilder();
        for (String item : getResources().getStringArray(R.array.postcodes)) {
            if (item.contains(text)) {
                out.append(item).append('\n');
            }
        }
        return out.length() > 0 ? out.toString().trim() : getString(R.string.no_match);
    }
}
