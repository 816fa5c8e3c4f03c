package com.lorsara.wifiattendance.managerapp.interfaces;

/**
 * Receives the employee id, month and year whose attendance to show.
 */
public interface IAttendanceView {
    public void update(int empId, int month, int year);
}
