// Stand-in for the app's MVP library (not part of this module): a presenter (view model) of one
// page; made by IMvpContext.getPresenter, which calls onInit with the page context. Subclasses
// override either onInit(T) (the typed context) or onInit(IMvpContext); the first goes on to the
// second. (onInit(T) sits in an interface as a default so that, where T is IMvpContext, a call
// picks the class's onInit(IMvpContext) without ambiguity.)
package com.yy.hiyo.mvp.base;

import androidx.lifecycle.LifecycleObserver;

public class BasePresenter<T> implements TypedInit<T>, LifecycleObserver {
    private T mvpContext;
    private boolean destroyed;
    private boolean inUntypedInit;

    @SuppressWarnings("unchecked")
    final void init(IMvpContext context) {
        mvpContext = (T) context;
        onInit(mvpContext);
    }

    /** False when onInit(IMvpContext) is already running for this presenter. */
    boolean enterUntypedInit() {
        if (inUntypedInit) {
            return false;
        }
        inUntypedInit = true;
        return true;
    }

    void exitUntypedInit() {
        inUntypedInit = false;
    }

    @Override
    public void onInit(IMvpContext mvpContext) {
    }

    public T getMvpContext() {
        return mvpContext;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void onDestroy() {
        destroyed = true;
    }
}
