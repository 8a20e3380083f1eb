// Stand-in for the app's base library (not part of this module): image url helpers.
package com.yy.base.imageloader;

public class ImageUtil {
    public static boolean isGif(String url) {
        if (url == null) {
            return false;
        }
        String path = url.split("\\?")[0].toLowerCase();
        return path.endsWith(".gif");
    }
}
