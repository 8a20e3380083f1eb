// Stand-in for the app's mix module (not part of this module): answer to GET_STICKER_RES: the folder holding the files.
package com.yy.hiyo.mixmodule.base.whatsappsticker.callback;

public interface IGetResCallback {
    void onCompleted(String path);
    void onFailed();
}
