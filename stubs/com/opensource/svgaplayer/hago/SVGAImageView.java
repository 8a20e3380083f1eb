// Stand-in for the app's SVGA player fork (com.opensource.svgaplayer.hago, served by no registry): SVGAImageView.
package com.opensource.svgaplayer.hago;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import android.widget.ImageView;

/**
 * An ImageView that plays the SVGA entity given to it: startAnimation steps through its frames at its frame
 * rate on the main thread, calling the callback's onStep for each frame, onRepeat between loops and
 * onFinished after the last loop (loops 0 = forever; 1 here unless set). Drawing the vector frames is not
 * done: the view keeps whatever drawable it has.
 */
public class SVGAImageView extends ImageView {
    private SVGAVideoEntity videoItem;
    private SVGACallback callback;
    private int loops = 1;
    private boolean animating;
    private int frame;
    private int loopsDone;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable stepper = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public int getLoops() {
        return loops;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        if (videoItem == null) {
            return;
        }
        handler.removeCallbacks(stepper);
        animating = true;
        frame = 0;
        loopsDone = 0;
        handler.post(stepper);
    }

    private long frameMillis() {
        return Math.max(1L, 1000L / videoItem.getFPS());
    }

    private void step() {
        if (!animating || videoItem == null) {
            return;
        }
        int frames = videoItem.getFrames();
        if (callback != null) {
            callback.onStep(frame, (frame + 1) / (double) frames);
        }
        frame++;
        if (frame >= frames) {
            loopsDone++;
            if (loops > 0 && loopsDone >= loops) {
                animating = false;
                if (callback != null) {
                    callback.onFinished();
                }
                return;
            }
            frame = 0;
            if (callback != null) {
                callback.onRepeat();
            }
        }
        handler.postDelayed(stepper, frameMillis());
    }

    public void pauseAnimation() {
        stopAnimation(false);
        if (callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        stopAnimation(false);
    }

    /** Stops playing; clear also drops the entity and the image shown. */
    public void stopAnimation(boolean clear) {
        animating = false;
        handler.removeCallbacks(stepper);
        if (clear) {
            videoItem = null;
            setImageDrawable(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(false);
    }
}
