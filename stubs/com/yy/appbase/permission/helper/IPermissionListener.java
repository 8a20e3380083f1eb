// Stand-in for the app's base library (com.yy.appbase, not part of this module): IPermissionListener.
package com.yy.appbase.permission.helper;

public interface IPermissionListener {
    void onPermissionGranted(String[] permissions);

    void onPermissionDenied(String[] permissions);
}
