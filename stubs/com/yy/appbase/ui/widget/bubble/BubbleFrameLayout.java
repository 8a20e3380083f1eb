// Stand-in for the app's base library (com.yy.appbase, not part of this module): BubbleFrameLayout.
package com.yy.appbase.ui.widget.bubble;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A bubble-shaped container (drawn as a plain frame in the stand-in). */
public class BubbleFrameLayout extends FrameLayout implements BubbleStyle {
    public BubbleFrameLayout(Context context) {
        super(context);
    }

    public BubbleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setFillColor(int color) {
        setBackgroundColor(color);
    }

    @Override
    public void setCornerRadius(int radius) {
    }
}
