// Stand-in for the app's framework (not part of this module): a window built on an MVP page
// context (its Android context is the context's).
package com.yy.architecture;

import com.yy.framework.core.ui.DefaultWindow;
import com.yy.framework.core.ui.UICallBacks;
import com.yy.hiyo.mvp.base.IMvpContext;

public class LifecycleWindow extends DefaultWindow {
    private final IMvpContext mvpContext;

    public LifecycleWindow(IMvpContext mvpContext, UICallBacks callBacks, String name) {
        super(mvpContext.getContext(), callBacks, name);
        this.mvpContext = mvpContext;
    }

    public IMvpContext getMvpContext() {
        return mvpContext;
    }
}
