/*
 * Shrinks the text view to 90% of its size on touch down and restores full size on up or cancel,
 * then always hands the event to the normal text view handling. setDownloading keeps a flag and
 * sets the enabled state to its opposite.
 */
package com.yy.im.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.yy.base.memoryrecycle.views.YYTextView;

/**
 * The play button of a game row: shrinks a little while pressed, and takes no clicks while its
 * game is downloading.
 */
public class ClickAndScaleButton extends YYTextView {

    private static final float PRESSED_SCALE = 0.9f;

    private boolean downloading;

    public ClickAndScaleButton(Context context) {
        super(context);
    }

    public ClickAndScaleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
        // Disabling is what stops clicks while downloading; isDownloading only reports the flag.
        setEnabled(!downloading);
    }

    public boolean isDownloading() {
        return downloading;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scaling runs before super and does not check the downloading flag, so a disabled
        // button still shrinks while pressed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setScaleX(PRESSED_SCALE);
            setScaleY(PRESSED_SCALE);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setScaleX(1f);
            setScaleY(1f);
        }
        // Move events leave the scale as it is, and the result of super is returned unchanged.
        return super.onTouchEvent(event);
    }
}
