package com.lorsara.wifiattendance.managerapp.models;

/**
 * One row of the side drawer: the title text and a drawable resource id for its icon.
 */
public class NavigationDrawerItem {

    private String title;

    private int icon;

    public NavigationDrawerItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
