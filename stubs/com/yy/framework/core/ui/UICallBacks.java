// Stand-in for the app's framework (not part of this module): what a window tells its owner.
package com.yy.framework.core.ui;

public interface UICallBacks {
    void onWindowAttach(AbstractWindow window);

    void onWindowShown(AbstractWindow window);

    void onWindowHidden(AbstractWindow window);

    void onWindowDetach(AbstractWindow window);

    /** The window asks to be closed (back button). */
    void onWindowExitEvent(boolean animated);
}
