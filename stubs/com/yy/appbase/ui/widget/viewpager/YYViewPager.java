// Stand-in for the app's base library (com.yy.appbase, not part of this module): YYViewPager.
package com.yy.appbase.ui.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import androidx.viewpager.widget.ViewPager;

public class YYViewPager extends ViewPager {
    public YYViewPager(Context context) {
        super(context);
    }

    public YYViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
