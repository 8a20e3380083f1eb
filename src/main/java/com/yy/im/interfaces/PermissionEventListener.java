package com.yy.im.interfaces;

import com.yy.appbase.service.model.NetCheckUpload;

/**
 * Permission events of ImPermissionManager; platform 0 Facebook, 1 contacts, 2 location, 3 Zalo.
 */
public interface PermissionEventListener {
    void onPermissionChanged(int platform, int state);

    /**
     * hasUpload says whether the platform's data has been uploaded.
     */
    void onUploadStateChanged(int platform, boolean hasUpload);

    void onCheckNeedUpload(int platform, NetCheckUpload checkUpload);
}
