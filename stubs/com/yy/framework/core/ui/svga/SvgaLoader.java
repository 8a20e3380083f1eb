// Stand-in for the app's framework (not part of this module): loads an SVGA animation into a
// view. No SVGA decoder is here, so loading reports failure and the view stays still.
package com.yy.framework.core.ui.svga;

import com.opensource.svgaplayer.hago.SVGAImageView;

public class SvgaLoader {
    public static void load(SVGAImageView view, String path, ISvgaLoadCallback callback) {
        if (callback != null) {
            callback.onFailed(new Exception("SVGA animations are not decoded here: " + path));
        }
    }

    public static void load(SVGAImageView view, String path, boolean autoPlay) {
    }
}
