/*
 * Row callback with position and action; Team ignores the action.
 */
package com.lorsara.wifiattendance.managerapp.interfaces;

public interface onApproveRejectClick {
    void onRowClick(int position, String action);
}
