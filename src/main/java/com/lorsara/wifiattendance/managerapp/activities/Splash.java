/*
 * Shows the splash layout for three seconds, then opens Dashboard if MyPreferences records a
 * login, or Login otherwise. It then finishes itself so it is not left on the back stack.
 */
package com.lorsara.wifiattendance.managerapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.preferences.MyPreferences;

public class Splash extends AppCompatActivity {

    private MyPreferences myPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        myPreferences = new MyPreferences(this);
        callLoginScreen();
    }

    private void callLoginScreen() {
        // new Handler() binds to the looper of the thread running onCreate, the main thread, so
        // run() executes there after the 3000 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A splash left with back opens nothing.
                if (isFinishing()) return;
                if (myPreferences.isLogin()) {
                    Intent intent = new Intent(Splash.this, Dashboard.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Splash.this, Login.class);
                    startActivity(intent);
                }

                finish();
            }
        }, 3000);
    }
}
