// Stand-in for the app's base library (com.yy.appbase, not part of this module): IOverScrollDecor.
package com.yy.appbase.ui.widget.overscroll;

public interface IOverScrollDecor {
    void detach();
}
