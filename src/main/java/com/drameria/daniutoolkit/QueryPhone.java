/*
 * Strips dashes, then picks a branch by shape: eleven digits starting with 1 search the carriers,
 * and a leading 0 searches the area codes. Anything else, or no matching entry, gives
 * invalid_number.
 */
package com.drameria.daniutoolkit;

/**
 * 电话号码查询: an 11-digit mobile number gives its carrier by its 3-digit prefix
 * (R.array.carriers); a landline, area code and 7 or 8 digits, gives its city (R.array.area_codes).
 */
public class QueryPhone extends QueryActivity {

    @Override
    protected String query(String text) {
        String number = text.replace("-", "");
        if (number.matches("1\\d{10}")) {
            for (String item : getResources().getStringArray(R.array.carriers)) {
                if (item.contains(" " + number.substring(0, 3))) {
                    return item.split(" ")[0];
                }
            }
        } else if (number.matches("0\\d+")) {
            for (String item : getResources().getStringArray(R.array.area_codes)) {
                String[] pair = item.split(" ");
                // rest is what follows the area code, so an area code of four digits plus seven
                // more gives 7 and matches. Entries are tried in order, so the first code that
                // fits wins.
                int rest = number.length() - pair[0].length();
                if (number.startsWith(pair[0]) && rest >= 7 && rest <= 8) {
                    return pair[1];
                }
            }
        }
        return getString(R.string.invalid_number);
    }
}
