// Stand-in for the app's camera module (not part of this module): picking photos.
package com.yy.hiyo.camera.base;

import com.yy.appbase.service.callback.OnCameraCallbak;

public interface ICameraService {
    /** Takes or picks one photo; its local path reaches callback.onFinish. */
    void pickPhoto(String from, OnCameraCallbak callback, int source);

    /** Picks up to maxCount images from the gallery; each path reaches callback.onFinish. */
    void chooseFromGallery(String from, int maxCount, int mode, OnCameraCallbak callback);
}
