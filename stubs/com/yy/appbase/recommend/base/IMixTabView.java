// Stand-in for the app's base library (com.yy.appbase, not part of this module): IMixTabView.
package com.yy.appbase.recommend.base;

import android.view.View;

/** A tab page of the recommend (suggested friends) list. */
public interface IMixTabView {
    View getView();

    void refreshData();

    void setRefreshCallback(IRefreshCallback callback);

    void onPageShow();

    void onPageHide();
}
