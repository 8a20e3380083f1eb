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

    @SuppressWarnings("unchecked")
    final void init(IMvpContext context) {
        mvpContext = (T) context;
        onInit(mvpContext);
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
