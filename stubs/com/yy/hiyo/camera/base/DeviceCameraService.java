// Stand-in for the app's camera module (not part of this module): a plain device stand-in. There is
// no camera or gallery here, so the photo it "takes" or "picks" is the image file it was given as the
// user's pick (none: the pick is cancelled).
package com.yy.hiyo.camera.base;

import com.yy.appbase.service.callback.OnCameraCallbak;

import java.io.File;

public class DeviceCameraService implements ICameraService {
    private final File photo;

    public DeviceCameraService(File photo) {
        this.photo = photo;
    }

    @Override
    public void pickPhoto(String from, OnCameraCallbak callback, int source) {
        deliver(callback);
    }

    @Override
    public void chooseFromGallery(String from, int maxCount, int mode, OnCameraCallbak callback) {
        deliver(callback);
    }

    private void deliver(OnCameraCallbak callback) {
        if (callback == null) {
            return;
        }
        if (photo != null && photo.exists()) {
            callback.onFinish(photo.getAbsolutePath());
        } else {
            callback.onCancel();
        }
    }
}
