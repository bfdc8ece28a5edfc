/*
 * Converts date strings between fixed patterns and counts the days between two dates. form2from
 * does the shared parse-then-format step, and each named converter passes it the full "yyyy-MM-dd
 * HH:mm:ss" pattern as the source plus one target pattern. getDaysBetween works on elapsed
 * milliseconds, while differentdays works on calendar year and day-of-year. addMinute shifts a
 * Date and formats it. Every member is static, and each formatting call builds its own
 * SimpleDateFormat, so calls share no state.
 */
package com.vallevan.baselib.tools;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateConverUtil {
    static public final String YYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";
    /**
     * The YYYYMMDD and YYYYMMDDDot patterns end with a space, so their output carries a trailing
     * space, e.g. "2024/03/05 ".
     */
    static public final String YYYYMMDD = "yyyy/MM/dd ";
    static public final String YYYY_MM_DD = "yyyy-MM-dd";
    static public final String YYYYMMDDDot = "yyyy.MM.dd ";
    static public final String YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    /**
     * 24 × 60 × 60 × 1000.
     */
    static public final long MILLISECONDS_PER_DAY = 86400000L;

    /**
     * Null or empty input returns "" without parsing. Text that fails to parse under sourceFormat
     * also returns "", so callers cannot tell the two cases apart. Both formatters use
     * Locale.CHINA.
     */
    static public String form2from(String str, String sourceFormat, String desFormat) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        SimpleDateFormat sourceDateFormat = new SimpleDateFormat(sourceFormat, Locale.CHINA);
        SimpleDateFormat targetFormat = new SimpleDateFormat(desFormat, Locale.CHINA);
        String result;
        {
            try {
                result = targetFormat.format(sourceDateFormat.parse(str));
            } catch (ParseException e) {
                result = "";
            }
        }
        return result;
    }

    /**
     * 日期转换 yyyy-MM-dd HH:mm:ss   --》yyyy/MM/dd
     */
    static public String YYYYMMDDHHMMSS2YYYYMMDD(String str) {
        return form2from(str, YYYYMMDDHHMMSS, YYYYMMDD);
    }

    /**
     * 日期转换 yyyy-MM-dd HH:mm:ss   --》yyyy.MM.dd
     */
    static public String YYYYMMDDHHMMSS2YYYYMMDDDot(String str) {
        return form2from(str, YYYYMMDDHHMMSS, YYYYMMDDDot);
    }

    /**
     * 日期转换 yyyy-MM-dd HH:mm:ss   --》yyyy-MM-dd
     */
    static public String YYYYMMDDHHMMSS2YYYY_MM_DD(String str) {
        return form2from(str, YYYYMMDDHHMMSS, YYYY_MM_DD);
    }

    /**
     * 日期转换 yyyy-MM-dd HH:mm:ss   --》yyyy-MM-dd HH:mm
     */
    static public String YYYYMMDDHHMMSS2YYYY_MM_DD_HH_MM(String str) {
        return form2from(str, YYYYMMDDHHMMSS, YYYY_MM_DD_HH_MM);
    }

    /**
     * Counts whole days from early to late by elapsed milliseconds and truncates, so 23 hours
     * gives 0. contain_hane adds one day before the division. A null date, or late before early,
     * gives 0. Example: 09:00 on the 1st to 08:00 on the 3rd is 47 hours, which gives 1 day, or 2
     * with contain_hane.
     */
    public static long getDaysBetween(Date early, Date late, boolean contain_hane) {
        long lateTime = late == null ? 0 : late.getTime();
        // 包含当天时多算一天
        if (contain_hane) {
            lateTime += MILLISECONDS_PER_DAY;
        }
        long days = (early == null || late == null ? 0 : (lateTime - early.getTime()) / MILLISECONDS_PER_DAY);
        if (days < 0) {
            return 0;
        } else {
            return days;
        }
    }

    /**
     * Counts calendar days rather than elapsed time, so 23:59 on the 1st to 00:01 on the 2nd gives
     * 1. It uses the default time zone. If date2 falls in an earlier year, or on an earlier day of
     * the same year, the result is 0.
     */
    public static int differentdays(Date date1, Date date2, boolean contain_hane) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date1);
        int day1 = cal.get(Calendar.DAY_OF_YEAR);
        int year1 = cal.get(Calendar.YEAR);
        cal.setTime(date2);
        int day2 = cal.get(Calendar.DAY_OF_YEAR);
        int year2 = cal.get(Calendar.YEAR);

        // With contain_hane, both ends are counted: the 1st to the 3rd of the same month gives 3 - 1 + 1 = 3.
        if (contain_hane) {
            day2 += 1;
        }

        int days = 0;
        if (year1 != year2)   //不同年
        {
            if (year1 > year2) {
                return 0;
            }
            // Adds the length of each full year from year1 up to but not including year2, using
            // Gregorian leap rules. Example: 2023-12-31 (day 365) to 2024-01-02 (day 2) gives 365
            // + 2 - 365 = 2.
            for (int i = year1; i < year2; i++) {
                if ((i % 4 == 0 && i % 100 != 0) || (i % 400 == 0)) {
                    days += 366;
                } else {
                    days += 365;
                }
            }
            days += (day2 - day1);
        } else //同一年
        {
            days = day2 - day1;
        }

        if (days < 0) {
            return 0;
        } else {
            return days;
        }
    }

    /**
     * 加上指定分钟数后格式化为 yyyy-MM-dd HH:mm:ss
     *
     * @param date
     * @param minute
     * @return
     */
    public static String addMinute(Date date, int minute) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        c.add(Calendar.MINUTE, minute);

        // Unlike the converters above, this formatter uses the default locale rather than
        // Locale.CHINA.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(c.getTime());
    }
}
