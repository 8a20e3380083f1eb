// Stand-in for the app's SVGA player fork (com.opensource.svgaplayer.hago, served by no registry): SVGACallback.
package com.opensource.svgaplayer.hago;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
