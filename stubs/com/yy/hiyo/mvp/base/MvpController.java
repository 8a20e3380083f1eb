// Stand-in for the app's MVP library (not part of this module): a window controller whose windows
// share a page context (mvpContext), made on first use and destroyed when a window detaches.
package com.yy.hiyo.mvp.base;

import androidx.lifecycle.Lifecycle;

import com.yy.appbase.core.DefaultWindowController;
import com.yy.framework.core.Environment;
import com.yy.framework.core.ui.AbstractWindow;

public class MvpController extends DefaultWindowController {
    private PageMvpContext mvpContext;

    public MvpController(Environment env) {
        super(env);
    }

    public PageMvpContext getMvpContext() {
        if (mvpContext == null || mvpContext.isDestroy()) {
            mvpContext = new PageMvpContext(mContext, getClass().getSimpleName());
            mvpContext.onEvent(Lifecycle.Event.ON_RESUME);
        }
        return mvpContext;
    }

    @Override
    public void onWindowDetach(AbstractWindow window) {
        super.onWindowDetach(window);
        if (mvpContext != null) {
            mvpContext.onDestroy();
            mvpContext = null;
        }
    }
}
