// Stand-in for the app's base library (com.yy.appbase, not part of this module): RoundConerImageView.
package com.yy.appbase.ui.widget.image;

import android.content.Context;
import android.util.AttributeSet;
import com.yy.base.memoryrecycle.views.YYImageView;

/** An image view with rounded corners (the stand-in draws it uncropped). */
public class RoundConerImageView extends YYImageView {
    public RoundConerImageView(Context context) {
        super(context);
    }

    public RoundConerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
