package com.lorsara.wifiattendance.managerapp.volley;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.lorsara.wifiattendance.managerapp.custom_views.TransparentProgressDialog;

/**
 * The dialogs the web service calls show: an alert for a failed call and a busy spinner.
 */
public class Dialogs {

    /**
     * Shows a title, a message and an OK button that closes it.
     */
    public static void showAlert(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Returns a new, not yet shown, spinner dialog; the caller shows and dismisses it.
     */
    public static Dialog showCircleLoading(Context context) {
        return new TransparentProgressDialog(context);
    }
}
