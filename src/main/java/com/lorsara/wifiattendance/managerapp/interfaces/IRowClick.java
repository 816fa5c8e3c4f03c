package com.lorsara.wifiattendance.managerapp.interfaces;

/**
 * Row-click callback carrying the row's position and an action word.
 */
public interface IRowClick {
    void OnRowClicked(int position, String action);
}
