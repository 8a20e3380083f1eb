// Stand-in for the app's base library (com.yy.appbase, not part of this module): PermissionHelper.
package com.yy.appbase.permission.helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;

/** Runtime permissions: answers from the device's current grants (no system dialog is shown). */
public final class PermissionHelper {
    private static boolean has(Activity activity, String permission) {
        return activity != null && ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static void request(Activity activity, String permission, IPermissionListener listener) {
        if (listener == null) {
            return;
        }
        String[] p = {permission};
        if (has(activity, permission)) {
            listener.onPermissionGranted(p);
        } else {
            listener.onPermissionDenied(p);
        }
    }

    public static boolean hasContactPermission(Activity activity) {
        return has(activity, Manifest.permission.READ_CONTACTS);
    }

    public static boolean hasLocationPermission(Activity activity) {
        return has(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static void requestContactPermission(Activity activity, IPermissionListener listener) {
        request(activity, Manifest.permission.READ_CONTACTS, listener);
    }

    public static void requestLocationPermission(Activity activity, IPermissionListener listener) {
        request(activity, Manifest.permission.ACCESS_FINE_LOCATION, listener);
    }

    public static void requestLocationPermission(Activity activity, IPermissionListener listener, boolean showTip) {
        request(activity, Manifest.permission.ACCESS_FINE_LOCATION, listener);
    }

    public static void requestRecordAudioPermission(Activity activity, IPermissionListener listener) {
        request(activity, Manifest.permission.RECORD_AUDIO, listener);
    }
}
