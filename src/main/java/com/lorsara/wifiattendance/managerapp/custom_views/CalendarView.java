/*
 * Builds the weekday header once at construction, then rebuilds the whole month grid on every
 * updateCalendar call, so the grid never keeps rows from an earlier month. updateCalendar works
 * out a run of whole weeks around the month and passes those dates to CalendarAdapter, which makes
 * the cell views. It then lays the cells out seven to a row and wires long presses to the handler
 * given to setEventHandler. The handler is read when a press happens, so it can be set before or
 * after a month is drawn.
 */
package com.lorsara.wifiattendance.managerapp.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.adapter.CalendarAdapter;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

/**
 * Month grid of the current year, weeks starting on Sunday. The cells come from CalendarAdapter
 * (layout control_calendar_day). A long press on a day of the shown month reports that day to the
 * EventHandler as a Date at 00:00:00.000 local time, so equal days give equal Dates.
 */
public class CalendarView extends LinearLayout {

    /**
     * Cells per grid row; also the divisor that rounds the cell count up to whole weeks.
     */
    private static final int DAYS_IN_WEEK = 7;

    private TextView mTvMonth;
    private LinearLayout mLlGrid;
    private EventHandler mEventHandler;

    public interface EventHandler {
        void onDayLongPress(Date date);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.cv_calendar, this, true);
        mTvMonth = findViewById(R.id.cv_tv_calendar_month);
        mLlGrid = findViewById(R.id.cv_ll_calendar_grid);

        LinearLayout llWeekDays = findViewById(R.id.cv_ll_week_days);
        // getShortWeekdays is indexed by the Calendar day constants, so the loop from SUNDAY to
        // SATURDAY reads entries 1 through 7 in header order, matching the Sunday-first grid.
        String[] weekDays = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            TextView tvDay = new TextView(context);
            tvDay.setGravity(Gravity.CENTER);
            tvDay.setText(weekDays[i]);
            tvDay.setTextColor(getResources().getColor(R.color.cv_calendar_header));
            llWeekDays.addView(tvDay, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // The first draw shows the current month with null events; marked days come only from a
        // later updateCalendar or onMonthClick.
        updateCalendar(null, Calendar.getInstance().get(Calendar.MONTH));
    }

    public void setEventHandler(EventHandler eventHandler) {
        mEventHandler = eventHandler;
    }

    /**
     * Shows month position (0 = January) of the current year with eventsSelected marked.
     */
    public void onMonthClick(HashSet<Date> eventsSelected, int position) {
        updateCalendar(eventsSelected, position);
    }

    /**
     * Redraws the grid for month (0-based) of the current year, marking events.
     */
    public void updateCalendar(HashSet<Date> events, int month) {
        Calendar calendar = Calendar.getInstance();
        // Resetting the day to 1 keeps the month from rolling over: on the 31st, month 3 (April)
        // with day 31 kept would become 1 May.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month);
        // With the time zeroed, every generated Date falls at midnight, so it equals other
        // midnight Dates of the same day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        mTvMonth.setText(new SimpleDateFormat("MMMM yyyy").format(calendar.getTime()));

        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Cells before the 1st: DAY_OF_WEEK counts from SUNDAY (1), so a month starting on a
        // Wednesday (4) gets 3 leading days.
        int leadingDays = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // Rounds up to whole weeks: 3 leading days plus 31 days gives (3 + 31 + 6) / 7 = 5 rows,
        // 35 cells; a 31-day month starting on Saturday gives (6 + 31 + 6) / 7 = 6 rows.
        int weeks = (leadingDays + daysInMonth + DAYS_IN_WEEK - 1) / DAYS_IN_WEEK;
        // Steps back to the Sunday that opens the first row, which may fall in the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -leadingDays);

        ArrayList<Date> days = new ArrayList<>();
        for (int i = 0; i < weeks * DAYS_IN_WEEK; i++) {
            days.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        CalendarAdapter adapter = new CalendarAdapter(getContext(), days, events, month);
        mLlGrid.removeAllViews();
        for (int week = 0; week < weeks; week++) {
            LinearLayout llWeek = new LinearLayout(getContext());
            llWeek.setOrientation(HORIZONTAL);
            mLlGrid.addView(llWeek, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            for (int weekDay = 0; weekDay < DAYS_IN_WEEK; weekDay++) {
                int position = week * DAYS_IN_WEEK + weekDay;
                final Date date = days.get(position);
                // convertView is null, so each cell is a fresh view from the adapter; width is
                // shared evenly by weight 1, and height comes from the cell's own layout params.
                View cell = adapter.getView(position, null, llWeek);
                llWeek.addView(cell, new LayoutParams(0, cell.getLayoutParams().height, 1f));
                // Date.getMonth is 0-based like Calendar.MONTH; only days of the shown month get a
                // long press, and padding days from the neighbouring months get none.
                if (date.getMonth() == month) {
                    cell.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (mEventHandler != null) {
                                mEventHandler.onDayLongPress(date);
                            }
                            return true;
                        }
                    });
                }
            }
        }
    }
}
