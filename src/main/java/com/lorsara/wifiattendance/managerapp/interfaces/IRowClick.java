package com.lorsara.wifiattendance.managerapp.interfaces;

/**
 * Row-click callback carrying a request id and an employee id.
 */
public interface IRowClick {
    void OnRowClicked(int reqId, String employeeId);
}
