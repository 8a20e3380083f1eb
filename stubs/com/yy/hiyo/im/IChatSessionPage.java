// Stand-in for the app's IM base module (not part of this module): the chats-list page view (ChatSessionPageWindow extends it).
package com.yy.hiyo.im;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class IChatSessionPage extends FrameLayout {
    public IChatSessionPage(Context context) {
        super(context);
    }

    public abstract void showLoading();

    public abstract void hideLoading();

    public abstract void onAttach();

    public abstract void onDetached();

    public abstract void resetWhenAccountChange();

    public abstract void onShow();

    public abstract void onHide();

    public abstract void onWindowShown();

    public abstract void onWindowHiiden();
}
