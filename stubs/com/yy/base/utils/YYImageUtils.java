// Stand-in for the app's base library (not part of this module): image url suffixes asking the
// image server for a thumbnail, and bitmap decoding.
package com.yy.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class YYImageUtils {
    public static String getThumbnailPostfix(int sizeDp) {
        return getThumbnailPostfix(sizeDp, false);
    }

    public static String getThumbnailPostfix(int sizeDp, boolean webp) {
        int px = ResolutionUtils.dip2Px(sizeDp);
        return "?x-oss-process=image/resize,m_fill,w_" + px + ",h_" + px + (webp ? "/format,webp" : "");
    }

    public static String getThumbnailPostfixPx(int widthPx, int heightPx, boolean webp) {
        return "?x-oss-process=image/resize,m_fill,w_" + widthPx + ",h_" + heightPx + (webp ? "/format,webp" : "");
    }

    public static String getThumbSmall() {
        return getThumbnailPostfix(75);
    }

    public static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        return BitmapFactory.decodeFile(path, options);
    }
}
