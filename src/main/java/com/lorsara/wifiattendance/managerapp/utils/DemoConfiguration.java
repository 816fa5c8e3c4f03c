package com.lorsara.wifiattendance.managerapp.utils;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the style and layout manager a demo list is set up with.
 */
public class DemoConfiguration {

    private int styleResource;

    private RecyclerView.LayoutManager layoutManager;

    public void setStyleResource(int styleResource) {
        this.styleResource = styleResource;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }
}
