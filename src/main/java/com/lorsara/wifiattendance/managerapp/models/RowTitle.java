/*
 * Wraps a single int date value with a getter and setter.
 */
package com.lorsara.wifiattendance.managerapp.models;

public class RowTitle {
    int date;

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }
}
