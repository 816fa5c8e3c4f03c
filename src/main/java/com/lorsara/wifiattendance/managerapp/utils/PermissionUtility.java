package com.lorsara.wifiattendance.managerapp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Runtime permission checks for taking and picking images and files. When a permission is
 * missing it is requested with REQUEST_CODE and false is returned; the screen acts again once the
 * user has answered.
 */
public class PermissionUtility {

    private static final int REQUEST_CODE = 1214;

    /**
     * True when the camera and storage reading are allowed. From Android 13 on, picked files come
     * through the system picker and need no storage permission, so only the camera is asked for.
     * A request names only the missing ones, the camera first.
     */
    public static boolean checkCameraAndExternalStoragePermission(Activity activity) {
        ArrayList<String> missing = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.CAMERA);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return false;
    }

    /**
     * True when storage reading is allowed, and always from Android 13 on (see above). The
     * context must be an Activity for the request.
     */
    public static boolean checkExternalStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions((Activity) context,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE);
        return false;
    }
}
