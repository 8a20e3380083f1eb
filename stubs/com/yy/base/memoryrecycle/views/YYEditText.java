// Stand-in for the app's base library (not part of this module): the app's AppCompatEditText.
package com.yy.base.memoryrecycle.views;

import android.content.Context;
import android.util.AttributeSet;

public class YYEditText extends androidx.appcompat.widget.AppCompatEditText {
    public YYEditText(Context context) {
        super(context);
    }

    public YYEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YYEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
