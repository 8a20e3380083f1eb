// Stand-in for the app's IM base module (not part of this module): the device contacts permission (plain device stand-in: asks
// the Android permission system).
package com.yy.hiyo.im;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.yy.hiyo.im.base.ContactBaseUtils;

public class ContactUtils extends ContactBaseUtils {
    public interface IContactPermissionCheckCallBack {
        void onHasContactPermissionCallBack(boolean hasPermission);
    }

    public static boolean hasContactPermission(Activity activity) {
        return activity != null && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void hasContactPermission(Activity activity, IContactPermissionCheckCallBack callBack) {
        if (callBack != null) {
            callBack.onHasContactPermissionCallBack(hasContactPermission(activity));
        }
    }

    public static void showContactPemissionDialog(Activity activity, IContactPermissionCheckCallBack callBack) {
        if (activity != null && !hasContactPermission(activity)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, 1001);
        }
        hasContactPermission(activity, callBack);
    }
}
