// Stand-in for the app's base library (com.yy.appbase, not part of this module): IRedDot.
package com.yy.appbase.reddot;

public interface IRedDot {
    boolean isVisible();

    void setVisible(boolean visible);

    void setChangedListener(IRedDotChangedListener listener);
}
