// Stand-in for the app's base library (not part of this module): the app's RecyclerView.
package com.yy.base.memoryrecycle.views;

import android.content.Context;
import android.util.AttributeSet;

public class YYRecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public YYRecyclerView(Context context) {
        super(context);
    }

    public YYRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YYRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** name: which page the list belongs to. */
    public YYRecyclerView(Context context, String name) {
        super(context);
    }
}
