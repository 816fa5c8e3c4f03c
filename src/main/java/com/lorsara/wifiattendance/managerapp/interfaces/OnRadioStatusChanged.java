package com.lorsara.wifiattendance.managerapp.interfaces;

/**
 * Reports the index of the radio button chosen for the row at position.
 */
public interface OnRadioStatusChanged {
    void OnRadioStatus(int position, int checkedIndex);
}
