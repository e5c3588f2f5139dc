/*
 * Looks up the input both ways in the space-separated pairs of the dictionary array: the English
 * side matches ignoring case and the Chinese side exactly, and the first entry matching either way
 * wins.
 */
package com.drameria.daniutoolkit;

/** 电子词典查询: an English word gives its Chinese in R.array.dictionary, a Chinese word its English. */
public class TranlateMainActivity extends QueryActivity {

    @Override
    protected String query(String text) {
        for (String item : getResources().getStringArray(R.array.dictionary)) {
            String[] pair = item.split(" ");
            if (pair[0].equalsIgnoreCase(text)) {
                return pair[1];
            }
            if (pair[1].equals(text)) {
                return pair[0];
            }
        }
        return getString(R.string.no_match);
    }
}
