// Stand-in for the app's base library (com.yy.appbase, not part of this module): OnTabPositionChangedListener.
package com.yy.appbase.ui.widget.tablayout;

public interface OnTabPositionChangedListener {
    void onUpdateTabPosition(int position);
}
