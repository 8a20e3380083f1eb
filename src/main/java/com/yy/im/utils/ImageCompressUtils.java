/*
 * Decodes the image at a path, writes it again as a JPEG at fixed quality into the app's cache
 * folder, and reports the outcome to the listener: onStart first, then either onError or onSuccess
 * with the new file.
 */
package com.yy.im.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.yy.base.env.RuntimeContext;
import com.yy.base.image.compress.OnCompressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses an image picked for an IM message into a JPEG in the cache folder, before upload.
 */
public class ImageCompressUtils {
    private static final int QUALITY = 80;

    public static void compress(String path, OnCompressListener listener) {
        listener.onStart();
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // BitmapFactory.decodeFile gives null for a missing or undecodable file; no output file is
        // created then.
        if (bitmap == null) {
            listener.onError(new IOException("can't decode " + path));
            return;
        }
        // The name takes the current time in milliseconds, so two calls in the same millisecond
        // name the same file.
        File out = new File(RuntimeContext.sApplicationContext.getCacheDir(), "im_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } catch (IOException e) {
            listener.onError(e);
            return;
        }
        listener.onSuccess(out);
    }
}
