package unnamed;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.Calendar;

/**
 * A day of the calendar (month 1-12), with its weekday and its lunar date.
 */
public class CalendarDay {
    private final int year;
    private final int month;
    private final int day;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * 0 is Sunday, 6 is Saturday.
     */
    public int getWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * The lunar date of this day; a leap month gives the number of the month it repeats.
     */
    public CalendarDay getLunar() {
        Lunar lunar = Solar.fromYmd(year, month, day).getLunar();
        return new CalendarDay(lunar.getYear(), Math.abs(lunar.getMonth()), lunar.getDay());
    }
}
