// Stand-in for the app's base library (com.yy.appbase, not part of this module): RoundImageView.
package com.yy.appbase.ui.widget.image;

import android.content.Context;
import android.util.AttributeSet;
import com.yy.base.memoryrecycle.views.YYImageView;

/** An image view with rounded corners (the stand-in draws it uncropped). */
public class RoundImageView extends YYImageView {
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;
    private int type = TYPE_ROUND;
    private int borderRadius;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBorderRadius(int radius) {
        this.borderRadius = radius;
    }
}
