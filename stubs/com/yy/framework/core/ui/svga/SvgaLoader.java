// Stand-in for the app's framework (not part of this module): loads an SVGA animation into a
// view. No SVGA decoder is here: a file that decodes as an image is shown as the animation's one
// still frame; any other load reports failure and the view stays still.
package com.yy.framework.core.ui.svga;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.opensource.svgaplayer.hago.SVGAImageView;
import com.opensource.svgaplayer.hago.SVGAVideoEntity;

import java.io.File;

public class SvgaLoader {
    public static void load(SVGAImageView view, String path, ISvgaLoadCallback callback) {
        Bitmap still = path != null && new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
        if (still == null) {
            if (callback != null) {
                callback.onFailed(new Exception("SVGA animations are not decoded here: " + path));
            }
            return;
        }
        SVGAVideoEntity entity = new SVGAVideoEntity(path, 1, 1);
        view.setImageBitmap(still);
        view.setVideoItem(entity);
        if (callback != null) {
            callback.onFinished(entity);
        }
    }

    public static void load(SVGAImageView view, String path, boolean autoPlay) {
    }
}
