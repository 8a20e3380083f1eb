// Stand-in for the app's base library (com.yy.appbase, not part of this module): OnItemShowListener.
package com.yy.appbase.common.helper;

public interface OnItemShowListener {
    void onItemShow(int pos, ViewVisibleInfo info);
}
