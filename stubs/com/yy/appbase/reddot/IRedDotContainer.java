// Stand-in for the app's base library (com.yy.appbase, not part of this module): IRedDotContainer.
package com.yy.appbase.reddot;

public interface IRedDotContainer extends IRedDot {
    void addRedDot(IRedDot redDot);

    void removeRedDot(IRedDot redDot);

    void addListener(IRedDotChangedListener listener);

    void removeListener(IRedDotChangedListener listener);
}
