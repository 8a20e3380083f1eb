// Stand-in for the app's base library (com.yy.appbase, not part of this module): WaveView.
package com.yy.appbase.ui.widget.waveview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

/** Expanding circles (a speaking indicator); the stand-in keeps the settings and draws nothing. */
public class WaveView extends View {
    private boolean running;

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
    }

    public void setDuration(long duration) {
    }

    public void setInitialRadius(float radius) {
    }

    public void setMaxRadius(float radius) {
    }

    public void setInterpolator(Interpolator interpolator) {
    }

    public void setStyle(Paint.Style style) {
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public void stopImmediately() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
