package com.lorsara.wifiattendance.managerapp.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;

/**
 * The app's settings, all kept in one SharedPreferences file: the login session, the
 * remember-me choice, the device token and the named string values the screens store.
 */
public class MyPreferences {

    private static final String PREF_FILE_NAME = "manager_app_preferences";

    private SharedPreferences mSharedPreferences;

    public MyPreferences(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        return mSharedPreferences.getBoolean(ApiConsts.IS_LOGIN, false);
    }

    public void setIsLogin(boolean isLogin) {
        mSharedPreferences.edit().putBoolean(ApiConsts.IS_LOGIN, isLogin).apply();
    }

    public boolean rememberMe() {
        return mSharedPreferences.getBoolean(ApiConsts.ISRemember, false);
    }

    public void setRememberMe(boolean rememberMe) {
        mSharedPreferences.edit().putBoolean(ApiConsts.ISRemember, rememberMe).apply();
    }

    /**
     * Returns "" for a key that was never stored.
     */
    public String getStringPreference(String key) {
        return mSharedPreferences.getString(key, "");
    }

    public void setStringPreference(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * Returns "" while no token has been stored.
     */
    public String getDeviceToken() {
        return mSharedPreferences.getString(ApiConsts.DEVICE_ID, "");
    }

    public void setDeviceToken(String deviceToken) {
        mSharedPreferences.edit().putString(ApiConsts.DEVICE_ID, deviceToken).apply();
    }

    /**
     * Removes every stored value, the device token included.
     */
    public void clearAllPreferences() {
        mSharedPreferences.edit().clear().apply();
    }
}
