package com.lorsara.wifiattendance.managerapp.interfaces;

/**
 * Receives attendance counts in this order: total, present, pending.
 */
public interface IAttendanceView {
    public void update(int mTotalAttendance, int mPresent, int mPending);
}
