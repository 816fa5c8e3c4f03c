package com.lorsara.wifiattendance.managerapp.interfaces;

/**
 * Reports which radio button id was chosen for the row at pos.
 */
public interface OnRadioStatusChanged {
    void OnRadioStatus(int pos, int radioBtnId);
}
