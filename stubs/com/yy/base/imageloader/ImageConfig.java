// Stand-in for the app's base library (not part of this module): options of an image load.
package com.yy.base.imageloader;

public class ImageConfig {
    public static ImageConfig defaultImageConfig() {
        return new ImageConfig();
    }
}
