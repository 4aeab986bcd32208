package com.apps.musicbooster.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the activity for runtime permissions and tells the callback once all of them are granted.
 */
public class PermissionUtils {

    public interface PermissionResultCallback {
        void PermissionGranted();
    }

    private static final int REQUEST_CODE = 1;

    private Activity activity;
    private PermissionResultCallback callback;

    public PermissionUtils(Activity activity, PermissionResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Calls PermissionGranted at once when every permission is held, else requests the missing
     * ones; the activity hands the answer to onRequestPermissionsResult.
     */
    public void check_permission(List<String> permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        if (missing.isEmpty())
            callback.PermissionGranted();
        else
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * Calls PermissionGranted only when every requested permission was granted; a cancelled
     * request comes with no results and grants nothing.
     */
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        if (grantResults.length == 0)
            return;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED)
                return;
        }
        callback.PermissionGranted();
    }
}
