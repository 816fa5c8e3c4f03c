package com.lorsara.wifiattendance.managerapp.models;

/**
 * Plain holder with no JSON mapping for one cell of the leave grid. status is "" for a blank
 * day, else the leave status. layoutNo picks the drawing: 1 blank, 2-5 approved, 6-9 pending,
 * 0 nothing. date stays 0 until set.
 */
public class Cell {
    int colorNo;
    String status;
    int date;
    int layoutNo;

    public void setColorNo(int colorNo) {
        this.colorNo = colorNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getLayoutNo() {
        return layoutNo;
    }

    public void setLayoutNo(int layoutNo) {
        this.layoutNo = layoutNo;
    }
}
