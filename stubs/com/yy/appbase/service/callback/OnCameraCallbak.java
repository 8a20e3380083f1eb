// Stand-in for the app's base library (com.yy.appbase, not part of this module): OnCameraCallbak.
package com.yy.appbase.service.callback;

public interface OnCameraCallbak {
    void onFinish(String path);

    default void onCancel() {
    }
}
