/*
 * Sets up both wheels from the given Calendar; on OK it reads them and passes the values plus a
 * formatted label to the listener, while Cancel only dismisses. setMinYear and setMaxYear can
 * change the year range after construction.
 */
package com.lorsara.wifiattendance.managerapp.custom_views;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.lorsara.wifiattendance.managerapp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Dialog with a month wheel and a year wheel. OK reports the year, the 0-based month and a
 * "MMM yyyy" text to the listener.
 */
public class YearMonthPickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    /**
     * Years shown on each side of the starting year: for year Y the wheel runs from Y - 10 to Y +
     * 10.
     */
    private static final int DEFAULT_YEAR_SPAN = 10;

    private NumberPicker mMonthPicker;
    private NumberPicker mYearPicker;
    private OnDateSetListener mListener;

    public interface OnDateSetListener {
        void onYearMonthSet(int year, int month, String formatted);
    }

    public YearMonthPickerDialog(Context context, Calendar calendar, OnDateSetListener listener) {
        super(context);
        mListener = listener;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cv_dialog_year_month, null);
        mMonthPicker = view.findViewById(R.id.cv_picker_month);
        mYearPicker = view.findViewById(R.id.cv_picker_year);

        mMonthPicker.setMinValue(0);
        mMonthPicker.setMaxValue(11);
        // Values 0 to 11 match Calendar.MONTH; the labels come from R.array.months by index.
        mMonthPicker.setDisplayedValues(getContext().getResources().getStringArray(R.array.months));
        mMonthPicker.setValue(calendar.get(Calendar.MONTH));

        int year = calendar.get(Calendar.YEAR);
        mYearPicker.setMinValue(year - DEFAULT_YEAR_SPAN);
        mYearPicker.setMaxValue(year + DEFAULT_YEAR_SPAN);
        mYearPicker.setValue(year);
        // No wrapping, so scrolling past the last year stops instead of jumping to the first.
        mYearPicker.setWrapSelectorWheel(false);

        setTitle(R.string.cv_select_month);
        setView(view);
        setButton(BUTTON_POSITIVE, getContext().getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, getContext().getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    public void setMinYear(int minYear) {
        mYearPicker.setMinValue(minYear);
        // NumberPicker recomputes wrapping whenever a bound changes, so wrapping is switched off
        // again here.
        mYearPicker.setWrapSelectorWheel(false);
    }

    public void setMaxYear(int maxYear) {
        mYearPicker.setMaxValue(maxYear);
        mYearPicker.setWrapSelectorWheel(false);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Clearing focus takes in any value typed into a wheel's text field before getValue reads
        // it.
        mMonthPicker.clearFocus();
        mYearPicker.clearFocus();
        Calendar calendar = Calendar.getInstance();
        // Day 1 keeps the month from rolling over: on the 31st, month 3 (April) with day 31 kept
        // would format as May.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, mYearPicker.getValue());
        calendar.set(Calendar.MONTH, mMonthPicker.getValue());
        mListener.onYearMonthSet(mYearPicker.getValue(), mMonthPicker.getValue(),
                new SimpleDateFormat("MMM yyyy").format(calendar.getTime()));
    }
}
