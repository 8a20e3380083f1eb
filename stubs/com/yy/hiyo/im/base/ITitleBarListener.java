// Stand-in for the app's IM base module (not part of this module): title bar button clicks.
package com.yy.hiyo.im.base;

import android.view.View;

public interface ITitleBarListener {
    void onLeftBtnClick(View view);

    void onRightBtnClick(View view);
}
