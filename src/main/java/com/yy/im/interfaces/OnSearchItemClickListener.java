package com.yy.im.interfaces;

import android.view.View;

/** Click on the search page's action (close) button. */
public interface OnSearchItemClickListener {
    /**
     * v is the button that was clicked.
     */
    void onItemClick(View v);
}
