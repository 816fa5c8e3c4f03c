package com.lorsara.wifiattendance.managerapp.models;

import java.util.ArrayList;
import java.util.Date;

/**
 * One run of picked leave days: the first day alone, or the first and the last day.
 */
public class LeaveDates {

    private ArrayList<Date> mDate;

    public ArrayList<Date> getmDate() {
        return mDate;
    }

    public void setmDate(ArrayList<Date> mDate) {
        this.mDate = mDate;
    }
}
