package com.zenlenix.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期的解析、格式化与间隔计算
 */
public class DateUtils {

    public static final String dateFormatYMD = "yyyy-MM-dd";
    /**
     * The second form of a plain date.
     */
    public static final String dateFormatYMDSecond = "yyyy.MM.dd";
    public static final String dateFormatYMDWithUnit = "yyyy年MM月dd日";
    public static final String dateFormatHM = "HH:mm";
    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    /**
     * The second form of a date and time, to the minute. Parsing ignores any seconds after it.
     */
    public static final String dateFormatYMDHMSecond = "yyyy-MM-dd HH:mm";

    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Null when the text is null or doesn't start with a date of the format.
     */
    public static Date getDateByFormat(String text, String format) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * "" for a null date.
     */
    public static String getStringByFormat(Date date, String format) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String getStringByFormat(long millis, String format) {
        return getStringByFormat(new Date(millis), format);
    }

    /**
     * Reformats a date-time text (yyyy-MM-dd HH:mm:ss, or only its start); text that can't be read
     * is returned unchanged.
     */
    public static String getStringByFormat(String text, String format) {
        Date date = getDateByFormat(text, dateFormatYMDHMS);
        if (date == null) {
            date = getDateByFormat(text, dateFormatYMDHMSecond);
        }
        if (date == null) {
            date = getDateByFormat(text, dateFormatYMD);
        }
        return date == null ? (text == null ? "" : text) : getStringByFormat(date, format);
    }

    public static String getCurrentDate(String format) {
        return getStringByFormat(new Date(), format);
    }

    /**
     * The weekday of the calendar's date, 周一 … 周日.
     */
    public static String getWeekNumber(Calendar calendar) {
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static boolean isSameDay(Date a, Date b) {
        if (a == null || b == null) {
            return false;
        }
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Calendar days from the second time's day to the first's: positive when the first is on a later
     * day, 0 on the same day.
     */
    public static int getOffectDay(long millis1, long millis2) {
        return (int) Math.round((startOfDay(millis1) - startOfDay(millis2)) / (24 * 60 * 60 * 1000d));
    }

    /**
     * The chat time label of a message. Null (no label) when it is within five minutes of the
     * previous message. Today gives HH:mm, yesterday 昨天 HH:mm, this year MM-dd HH:mm, else
     * yyyy-MM-dd HH:mm.
     */
    public static String getTime(String createdAt, String lastDate) {
        Date date = getDateByFormat(createdAt, dateFormatYMDHMSecond);
        if (date == null) {
            return null;
        }
        Date last = getDateByFormat(lastDate, dateFormatYMDHMSecond);
        if (last != null && Math.abs(date.getTime() - last.getTime()) < 5 * 60 * 1000) {
            return null;
        }
        long now = System.currentTimeMillis();
        int days = getOffectDay(now, date.getTime());
        if (days == 0) {
            return getStringByFormat(date, dateFormatHM);
        } else if (days == 1) {
            return "昨天 " + getStringByFormat(date, dateFormatHM);
        }
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        c.setTime(date);
        if (c.get(Calendar.YEAR) == year) {
            return getStringByFormat(date, "MM-dd HH:mm");
        }
        return getStringByFormat(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * Whole minutes from now until the end time (yyyy-MM-dd HH:mm:ss); negative once it has passed,
     * -1 when it can't be read.
     */
    public static long getTimeMinBetween(String endTime) {
        Date end = getDateByFormat(endTime, dateFormatYMDHMS);
        if (end == null) {
            return -1;
        }
        long millis = end.getTime() - System.currentTimeMillis();
        return millis >= 0 ? millis / 60000 : -1;
    }

    /**
     * The time left until the end time as text, like 1小时5分钟 or 12分钟; "" once it has passed.
     * With roundUp, part of a minute counts as a whole one, so under a minute left shows 1分钟.
     */
    public static String getTimeBetween(String endTime, boolean roundUp) {
        Date end = getDateByFormat(endTime, dateFormatYMDHMS);
        if (end == null) {
            return "";
        }
        long millis = end.getTime() - System.currentTimeMillis();
        if (millis <= 0) {
            return "";
        }
        long minutes = roundUp ? (millis + 59999) / 60000 : millis / 60000;
        long hours = minutes / 60;
        minutes = minutes % 60;
        if (hours > 0) {
            return hours + "小时" + minutes + "分钟";
        }
        return minutes + "分钟";
    }
}
