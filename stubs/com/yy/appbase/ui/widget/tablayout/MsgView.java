// Stand-in for the app's base library (com.yy.appbase, not part of this module): MsgView.
package com.yy.appbase.ui.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The count badge of a tab. */
public class MsgView extends TextView {
    public MsgView(Context context) {
        super(context);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    public void setStrokeWidth(int width) {
    }

    public void setStrokeColor(int color) {
    }
}
