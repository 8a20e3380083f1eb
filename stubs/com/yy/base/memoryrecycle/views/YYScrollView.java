// Stand-in for the app's base library (not part of this module): the app's ScrollView.
package com.yy.base.memoryrecycle.views;

import android.content.Context;
import android.util.AttributeSet;

public class YYScrollView extends android.widget.ScrollView {
    public YYScrollView(Context context) {
        super(context);
    }

    public YYScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YYScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
