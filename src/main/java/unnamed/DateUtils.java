/*
 * Computes dates relative to now: tomorrow, the Monday and Sunday of this week and next week, and
 * the first and last day of this month. Each result keeps the current time of day, since only day
 * fields change. Weeks always run Monday to Sunday, whatever the locale's first weekday is.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * Day, week (Monday to Sunday) and month bounds around today.
 */
public class DateUtils {

    public static Date getToday() {
        return Calendar.getInstance().getTime();
    }

    public static Date getTomorrow() {
        return shift(Calendar.getInstance(), Calendar.DAY_OF_MONTH, 1);
    }

    public static Date getWeekStart() {
        return weekStart(0);
    }

    public static Date getWeekEnd() {
        // The week end is that Monday plus six days, which is the Sunday.
        return shift(toCalendar(weekStart(0)), Calendar.DAY_OF_MONTH, 6);
    }

    public static Date getNextWeekStart() {
        return weekStart(1);
    }

    public static Date getNextWeekEnd() {
        return shift(toCalendar(weekStart(1)), Calendar.DAY_OF_MONTH, 6);
    }

    public static Date getMonthStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    public static Date getMonthEnd() {
        Calendar calendar = Calendar.getInstance();
        // getActualMaximum gives the current month's length, for example 28 or 29 in February.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    private static Date weekStart(int weeks) {
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and (x+5)%7 maps it to Monday 0 through
        // Sunday 6; for Wednesday (4), (4+5)%7 = 2, so Monday was two days back.
        int daysSinceMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // With weeks = 1 the shift on that Wednesday is 7 - 2 = 5 days ahead, which is next
        // Monday.
        return shift(calendar, Calendar.DAY_OF_MONTH, weeks * 7 - daysSinceMonday);
    }

    private static Date shift(Calendar calendar, int field, int amount) {
        // add rolls over month and year ends; for example, the Monday before a Wednesday the 1st
        // falls in the previous month.
        calendar.add(field, amount);
        return calendar.getTime();
    }

    private static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
