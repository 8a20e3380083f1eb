// Stand-in for the app's base library (not part of this module): the app's View.
package com.yy.base.memoryrecycle.views;

import android.content.Context;
import android.util.AttributeSet;

public class YYView extends android.view.View {
    public YYView(Context context) {
        super(context);
    }

    public YYView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YYView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
