// Stand-in for the app's base library (com.yy.appbase, not part of this module): CircleImageView.
package com.yy.appbase.ui.widget.image;

import android.content.Context;
import android.util.AttributeSet;
import com.yy.base.memoryrecycle.views.YYImageView;

/** An avatar image view (the stand-in draws it uncropped). */
public class CircleImageView extends YYImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBorderColor(int color) {
    }

    public void setBorderWidth(int width) {
    }
}
