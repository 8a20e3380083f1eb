// Stand-in for the app's base library (com.yy.appbase, not part of this module): IRefreshCallback.
package com.yy.appbase.recommend.base;

public interface IRefreshCallback {
    void onRefreshFinish();

    void onLoadMoreFinish(int itemCount);
}
