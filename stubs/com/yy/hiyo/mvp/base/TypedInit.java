// Stand-in for the app's MVP library (not part of this module): BasePresenter's two onInit forms
// (see BasePresenter); the typed one goes on to the untyped one.
package com.yy.hiyo.mvp.base;

public interface TypedInit<T> {
    default void onInit(T mvpContext) {
        onInit((IMvpContext) mvpContext);
    }

    void onInit(IMvpContext mvpContext);
}
