package com.spi.library.view.wheel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date texts for the time pickers and the week rental. Picked times are "yyyy-MM-dd HH:mm"; the
 * server gets times as milliseconds in text.
 */
public class JudgeDate {

    private static final String MINUTE_PATTERN = "yyyy-MM-dd HH:mm";
    private static final String DAY_PATTERN = "yyyy-MM-dd";

    /**
     * The time as "yyyy-MM-dd HH:mm".
     */
    public static String getTimeStr(long millis) {
        return format(millis, MINUTE_PATTERN);
    }

    /**
     * The date text read with the pattern, as milliseconds in text; null when it does not parse.
     */
    public static String getTransTime(String date, String pattern) {
        try {
            return String.valueOf(new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The week rental's start as the server takes it: like getTransTime, so a date not yet set
     * gives null.
     */
    public static String getWeekRentalDate(String date, String pattern) {
        return getTransTime(date, pattern);
    }

    /**
     * Start of next week's Monday (always after today), "yyyy-MM-dd HH:mm".
     *
     * @param weekDays days in a week, 7
     */
    public static String getNextMondayBuiness(int weekDays) {
        return format(nextMonday(weekDays).getTimeInMillis(), MINUTE_PATTERN);
    }

    /**
     * Next week's Monday, "yyyy-MM-dd".
     */
    public static String getNextMondayBuinessNoHour(int weekDays) {
        return format(nextMonday(weekDays).getTimeInMillis(), DAY_PATTERN);
    }

    /**
     * The fifth working day from next week's Monday, that Friday, "yyyy-MM-dd".
     */
    public static String getNextFiveBuiness(int weekDays) {
        Calendar calendar = nextMonday(weekDays);
        calendar.add(Calendar.DAY_OF_MONTH, 4);
        return format(calendar.getTimeInMillis(), DAY_PATTERN);
    }

    /**
     * A route's duration in minutes as text: "8分钟", or "1小时5分钟" from an hour on.
     */
    public static String getDuration(double minutes) {
        long total = Math.round(minutes);
        if (total < 60) {
            return total + "分钟";
        }
        return total / 60 + "小时" + total % 60 + "分钟";
    }

    private static Calendar nextMonday(int weekDays) {
        Calendar calendar = Calendar.getInstance();
        int daysSinceMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, weekDays - daysSinceMonday);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(millis);
    }
}
