package com.yy.im.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.yy.appbase.ui.widget.YYPlaceHolderView;

/**
 * Marks a place in a layout; setView puts the view there instead.
 */
public class PlaceHolderView extends YYPlaceHolderView {
    public PlaceHolderView(Context context) {
        // For creating the view from code.
        super(context);
    }

    /**
     * For inflating the view from XML, with its attributes.
     */
    public PlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts view where this placeholder stands, through the base class's inflate.
     */
    public void setView(View view) {
        inflate(view);
    }
}
