// Stand-in for the app's base library (com.yy.appbase, not part of this module): IGameDownloadCallback.
package com.yy.appbase.growth;

public interface IGameDownloadCallback {
    void onResult(String gameId, boolean result);
}
