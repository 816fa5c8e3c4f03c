/*
 * An activity that only stores itself as its context on creation and sets no layout.
 */
package com.lorsara.wifiattendance.managerapp.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Documents extends Activity {
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }
}
