/*
 * Validates in three stages, each failing to invalid_number: the shape (17 digits then a digit or
 * X, any case), the weighted check digit, and a province entry whose first two characters equal
 * the number's first two.
 */
package com.drameria.daniutoolkit;

/**
 * 身份证号查询: an 18-character ID number is checked for form and check digit (ISO 7064 MOD 11-2),
 * then shows its province (R.array.provinces), birth date and sex.
 */
public class QueryIDCard extends QueryActivity {
    private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
    private static final String CHECK_DIGITS = "10X98765432";

    @Override
    protected String query(String text) {
        String id = text.toUpperCase();
        if (!id.matches("\\d{17}[\\dX]")) {
            return getString(R.string.invalid_number);
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // sum % 11 picks the expected last character from CHECK_DIGITS: remainder 0 expects 1, 2
        // expects X and 10 expects 2.
        if (id.charAt(17) == CHECK_DIGITS.charAt(sum % 11)) {
            for (String item : getResources().getStringArray(R.array.provinces)) {
                if (item.startsWith(id.substring(0, 2))) {
                    // substring(3) takes the name after a two-character code and one separator,
                    // and an odd seventeenth character gives 男, an even one 女.
                    return "号码有效\n省份：" + item.substring(3) + "\n出生日期：" + id.substring(6, 10) + "年"
                            + id.substring(10, 12) + "月" + id.substring(12, 14) + "日\n性别："
                            + ((id.charAt(16) - '0') % 2 == 1 ? "男" : "女");
                }
            }
        }
        return getString(R.string.invalid_number);
    }
}
