// Stand-in for the app's MVP library (not part of this module): BasePresenter's two onInit forms
// (see BasePresenter); the typed one goes on to the untyped one.
package com.yy.hiyo.mvp.base;

public interface TypedInit<T> {
    default void onInit(T mvpContext) {
        // A subclass's onInit(IMvpContext) that calls super.onInit with the typed context ends
        // here again: that inner call is the base's (empty) init, not a second dispatch.
        if (this instanceof BasePresenter && !((BasePresenter<?>) this).enterUntypedInit()) {
            return;
        }
        try {
            onInit((IMvpContext) mvpContext);
        } finally {
            if (this instanceof BasePresenter) {
                ((BasePresenter<?>) this).exitUntypedInit();
            }
        }
    }

    void onInit(IMvpContext mvpContext);
}
