/*
 * Declares a single no-argument callback, onUpdateProfile, for implementers.
 */
package com.lorsara.wifiattendance.managerapp.interfaces;

public interface OnUpdateProfile {
    void onUpdateProfile();
}
