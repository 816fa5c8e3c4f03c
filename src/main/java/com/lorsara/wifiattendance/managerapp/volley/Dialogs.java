package com.lorsara.wifiattendance.managerapp.volley;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lorsara.wifiattendance.managerapp.custom_views.TransparentProgressDialog;

/**
 * The dialogs the web service calls show: an alert for a failed call and a busy spinner.
 */
public class Dialogs {

    /**
     * Shows a title, a message and an OK button. Nothing is shown once the activity is
     * finishing, since its window can no longer take a dialog.
     */
    public static void showAlert(Context context, String title, String message) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Returns a new, not yet shown, spinner dialog; the caller shows and dismisses it.
     */
    public static Dialog showCircleLoading(Context context) {
        return new TransparentProgressDialog(context);
    }
}
