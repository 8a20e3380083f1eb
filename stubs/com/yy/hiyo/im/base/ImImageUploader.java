// Stand-in for the app's IM base module (not part of this module): uploads a chat image. Stand-in: the image stays on this machine, so
// its "uploaded" address is its file URI; the size is read from the file.
package com.yy.hiyo.im.base;

import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;

public class ImImageUploader {
    public interface IImageUpload {
        void onImageReady(String path, int width, int height);

        void onImageUploadSuccess(String path, String url);

        void onUploadFail(String path, int errorCode, Exception exception);
    }

    public void uploader(String path, IImageUpload callback) {
        uploader(path, callback, 0, 0);
    }

    public void uploader(String path, IImageUpload callback, int width, int height) {
        if (callback == null) {
            return;
        }
        File file = path == null ? null : new File(path);
        if (file == null || !file.exists()) {
            callback.onUploadFail(path, -1, new java.io.FileNotFoundException(String.valueOf(path)));
            return;
        }
        if (width <= 0 || height <= 0) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, o);
            width = o.outWidth;
            height = o.outHeight;
        }
        callback.onImageReady(path, width, height);
        callback.onImageUploadSuccess(path, Uri.fromFile(file).toString());
    }
}
