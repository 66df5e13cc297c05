/*
 * One shared formatter for 24-hour timestamps in year-month-day hour:minute:second order.
 */
package cn.braletor.ott.lib.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {
    public static final DateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
}
