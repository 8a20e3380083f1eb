// Stand-in for the app's base library (not part of this module): loads images into views. Local
// files and resources are decoded and shown; remote urls (no network here) show the placeholder
// and report failure. The url asked for is kept as the view's content description.
package com.yy.base.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;

import java.io.File;

public class ImageLoader {
    public interface ImageLoadListener {
        void onLoadFailed(Exception e);

        void onResourceReady(Object resource, boolean isFromMemoryCache, DataSource dataSource);
    }

    public interface BitmapLoadListener {
        void onLoadFailed(Exception e);

        void onResourceReady(Bitmap bitmap);
    }

    public static void loadImage(ImageView view, String url) {
        loadImage(view, url, 0, 0, null);
    }

    public static void loadImage(ImageView view, int resId) {
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    public static void loadImage(ImageView view, String url, int placeholder) {
        loadImage(view, url, placeholder, placeholder, null);
    }

    public static void loadImage(ImageView view, String url, int placeholder, int error) {
        loadImage(view, url, placeholder, error, null);
    }

    /** placeholder / error are drawable ids (0 or -1: none). */
    public static void loadImage(ImageView view, String url, int placeholder, int error, ImageLoadListener listener) {
        if (view == null) {
            return;
        }
        view.setContentDescription(url);
        Bitmap bitmap = decodeLocal(url);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            if (listener != null) {
                listener.onResourceReady(bitmap, false, DataSource.LOCAL);
            }
            return;
        }
        if (error > 0) {
            view.setImageResource(error);
        } else if (placeholder > 0) {
            view.setImageResource(placeholder);
        }
        if (listener != null) {
            listener.onLoadFailed(new Exception("cannot load " + url));
        }
    }

    public static void loadImageResource(int resId, ImageView view, ImageConfig config) {
        loadImage(view, resId);
    }

    public static void loadBitmap(ImageView view, String url, int placeholder) {
        loadImage(view, url, placeholder);
    }

    public static void loadBitmap(Context context, String url, BitmapLoadListener listener) {
        Bitmap bitmap = decodeLocal(url);
        if (listener == null) {
            return;
        }
        if (bitmap != null) {
            listener.onResourceReady(bitmap);
        } else {
            listener.onLoadFailed(new Exception("cannot load " + url));
        }
    }

    public static void preloadImage(Context context, String url) {
    }

    private static Bitmap decodeLocal(String url) {
        if (url == null) {
            return null;
        }
        String path = url.startsWith("file://") ? url.substring(7) : url;
        if (!path.startsWith("/") || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
