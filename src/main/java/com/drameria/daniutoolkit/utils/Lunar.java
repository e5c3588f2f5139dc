/*
 * Converts through the library's Solar and then Lunar types, then joins the Chinese month name, 月,
 * and the Chinese day name.
 */
package com.drameria.daniutoolkit.utils;

import com.nlf.calendar.Solar;

/** The lunar date of a solar date, handed on to cn.6tail:lunar. */
public class Lunar {

    /** The lunar month and day, e.g. 2026-12-15 gives 冬月初七. */
    public String getLunarDate(int year, int month, int day) {
        com.nlf.calendar.Lunar lunar = Solar.fromYmd(year, month, day).getLunar();
        return lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
    }
}
