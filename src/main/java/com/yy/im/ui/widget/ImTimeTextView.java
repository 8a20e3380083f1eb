/*
 * Adds no behaviour: both constructors pass straight to YYTextView. The two-argument form is the
 * one layout inflation uses.
 */
package com.yy.im.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.yy.base.memoryrecycle.views.YYTextView;

/**
 * The send-time label of a chat row.
 */
public class ImTimeTextView extends YYTextView {
    public ImTimeTextView(Context context) {
        super(context);
    }

    public ImTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
