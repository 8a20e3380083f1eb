// Stand-in for the app's base library (com.yy.appbase, not part of this module): LoadingStatusLayout.
package com.yy.appbase.ui.widget.status;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A full-size loading spinner. */
public class LoadingStatusLayout extends FrameLayout {
    public LoadingStatusLayout(Context context) {
        this(context, null);
    }

    public LoadingStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
