/*
 * Renders one calendar grid cell for each Date in days. getView first clears the recycled cell,
 * then circles any day that matches an entry in eventDays by day, month and year. It then marks
 * today with a bold yellow circle and hides cells that fall outside month monthPass of the current
 * year. Dates are read through the java.util.Date getters, so months are zero-based and years
 * count from 1900.
 */
package com.lorsara.wifiattendance.managerapp.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.preferences.MyPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

public class CalendarAdapter extends BaseAdapter {

    private Context context;
    /**
     * Days to circle; null turns highlighting off, and only day, month and year are compared, so
     * the time of day is ignored.
     */
    private HashSet<Date> eventDays;
    private LayoutInflater inflater;
    /**
     * A zero-based month compared with Date.getMonth(); only days of this month in the current
     * year are shown.
     */
    int monthPass;
    MyPreferences preferences;

    private ArrayList<Date> days;


    public CalendarAdapter(Context context, ArrayList<Date> days, HashSet<Date> eventDays, int monthPass) {
        this.context = context;
        this.eventDays = eventDays;
        this.days = days;
        this.monthPass = monthPass;
        inflater = LayoutInflater.from(context);
        preferences=new MyPreferences(context);
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // day in question
        Date date = (Date) getItem(position);
        int day = date.getDate();
        int month = date.getMonth();
        int year = date.getYear();
        Date now = new Date();
        if (view == null) {
            view = inflater.inflate(R.layout.control_calendar_day, parent, false);
        }

        // clear styling
        TextView tv = view.findViewById(R.id.tv_calendar_date);
        ImageView iv = view.findViewById(R.id.iv_calendar_date);
        // Views are recycled, so the previous cell's background, image, visibility and bold text
        // are cleared.
        view.setBackgroundResource(0);
        iv.setImageDrawable(null);
        iv.setVisibility(View.VISIBLE);
        tv.setVisibility(View.VISIBLE);
        tv.setTypeface(null, Typeface.NORMAL);

        // With no event set, every cell gets a white image and black text before the month rules
        // below.
        if (eventDays == null) {
            iv.setImageResource(R.color.white);
            tv.setTextColor(context.getResources().getColor(R.color.black));
        }

        if (eventDays != null) {

            // Linear scan; the break stops at the first match, so several entries on the same day
            // mark it only once.
            for (Date eventDate : eventDays) {
                if (eventDate.getDate() == day &&
                        eventDate.getMonth() == month &&
                        eventDate.getYear() == year) {

                    // mark this day for event
                    if (iv.getDrawable() != null && iv.getDrawable().getConstantState() == context.getResources().getDrawable(R.drawable.selected_date_circle).getConstantState()) {
                        iv.setImageResource(R.color.white);
                        tv.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        iv.setImageResource(R.drawable.selected_date_circle);
                        tv.setTextColor(context.getResources().getColor(R.color.white));
                    }
                    break;
                }
            }
        }

        // Today's cell replaces any event circle with the yellow round image and bold white text,
        // while other days of the month get black text even when circled above.
        if (month == monthPass && year == now.getYear()) {
            if (day == now.getDate() && month == now.getMonth()) {
                tv.setText(String.valueOf(date.getDate()));
                tv.setTypeface(null, Typeface.BOLD);
                iv.setImageResource(R.drawable.round_button_yellow);
                tv.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                tv.setText(String.valueOf(date.getDate()));
                tv.setTextColor(context.getResources().getColor(R.color.black));
            }
        } else {
            // Cells outside monthPass, or in another year, still get their text set, but both
            // views go GONE, leaving a blank slot in the grid.
            tv.setTextColor(context.getResources().getColor(R.color.gray_btn_bg_pressed_color));
            tv.setText(String.valueOf(date.getDate()));
            tv.setVisibility(View.GONE);
            iv.setVisibility(View.GONE);
        }
        return view;
    }
}
