// Stand-in for the app's base library (not part of this module): the app's RelativeLayout.
package com.yy.base.memoryrecycle.views;

import android.content.Context;
import android.util.AttributeSet;

public class YYRelativeLayout extends android.widget.RelativeLayout {
    public YYRelativeLayout(Context context) {
        super(context);
    }

    public YYRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YYRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
