// Stand-in for the app's framework (not part of this module): result of loading an SVGA animation.
package com.yy.framework.core.ui.svga;

import com.opensource.svgaplayer.hago.SVGAVideoEntity;

public interface ISvgaLoadCallback {
    void onFinished(SVGAVideoEntity entity);

    void onFailed(Exception e);
}
