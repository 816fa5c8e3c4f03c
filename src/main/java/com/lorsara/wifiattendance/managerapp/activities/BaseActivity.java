/*
 * Base for the app's screens: it sets a shared base layout, which subclasses replace by calling
 * setContentView after super.onCreate, and each subclass must supply view binding and listener
 * setup.
 */
package com.lorsara.wifiattendance.managerapp.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsara.wifiattendance.managerapp.R;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
    }

    protected abstract void initView();

    protected abstract void initListener();
}
