// Stand-in for the app's base library (com.yy.appbase, not part of this module): IRedDotChangedListener.
package com.yy.appbase.reddot;

public interface IRedDotChangedListener {
    void onRedDotChanged(boolean visible);
}
