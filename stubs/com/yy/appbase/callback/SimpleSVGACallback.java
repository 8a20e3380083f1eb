// Stand-in for the app's base library (com.yy.appbase, not part of this module): SimpleSVGACallback.
package com.yy.appbase.callback;

import com.opensource.svgaplayer.hago.SVGACallback;

/** An SVGACallback that does nothing; callers override what they need. */
public class SimpleSVGACallback implements SVGACallback {
    @Override
    public void onPause() {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
