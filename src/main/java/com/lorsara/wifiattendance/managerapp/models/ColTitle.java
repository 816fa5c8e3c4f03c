package com.lorsara.wifiattendance.managerapp.models;

/**
 * Plain holder with no JSON mapping for a column header of the leave grid: the employee's name
 * and photo link.
 */
public class ColTitle {
    String name;
    String picUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
