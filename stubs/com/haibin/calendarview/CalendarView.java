// Stand-in for the com.haibin.calendarview month calendar, which no registry serves: a plain
// month grid with a header to change month; it calls the listeners on selection and month change.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import unnamed.CalendarDay;

public class CalendarView extends LinearLayout {

    /** Day selection. */
    public interface OnCalendarSelectListener {
        void onCalendarSelect(CalendarDay calendarDay, boolean isClick);

        void onCalendarOutOfRange(CalendarDay calendarDay);
    }

    /** Month change. */
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    /** Week change. */
    public interface OnWeekChangeListener {
        void onWeekChange(List<CalendarDay> weekDays);
    }

    /** Year view change. */
    public interface OnYearViewChangeListener {
        void onYearViewChange(boolean isClose);
    }

    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;
    private CalendarDay selected;
    private final TextView title;
    private final LinearLayout grid;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.addView(headerButton("<", -1));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(headerButton(">", 1));
        addView(header);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        Calendar today = Calendar.getInstance();
        show(new CalendarDay(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)));
    }

    private TextView headerButton(String text, final int months) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setPadding(24, 8, 24, 8);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(selected.getYear(), selected.getMonth() - 1 + months, 1);
                show(new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1));
                if (monthListener != null) {
                    monthListener.onMonthChange(selected.getYear(), selected.getMonth());
                }
                if (selectListener != null) {
                    selectListener.onCalendarSelect(selected, false);
                }
            }
        });
        return button;
    }

    private void show(CalendarDay day) {
        selected = day;
        title.setText(day.getYear() + "年" + day.getMonth() + "月");
        grid.removeAllViews();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(day.getYear(), day.getMonth() - 1, 1);
        int first = new CalendarDay(day.getYear(), day.getMonth(), 1).getWeek();
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int cell = 0; cell < first + days; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(getContext());
                grid.addView(row);
            }
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            row.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            final int dayOfMonth = cell - first + 1;
            if (dayOfMonth > 0) {
                text.setText(String.valueOf(dayOfMonth));
                text.setBackgroundColor(dayOfMonth == day.getDay() ? Color.rgb(255, 204, 128) : Color.TRANSPARENT);
                text.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        show(new CalendarDay(selected.getYear(), selected.getMonth(), dayOfMonth));
                        if (selectListener != null) {
                            selectListener.onCalendarSelect(selected, true);
                        }
                    }
                });
            }
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public CalendarDay getSelectedCalendar() {
        return selected;
    }
}
