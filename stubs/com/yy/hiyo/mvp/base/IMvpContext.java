// Stand-in for the app's MVP library (not part of this module): the context of one page: its
// Android context, a lifecycle that ends when the page is destroyed, and the page's presenters
// (made on first request, one per class, destroyed with the page).
package com.yy.hiyo.mvp.base;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

public interface IMvpContext {
    Context getContext();

    LifecycleOwner getLifecycleOwner();

    boolean isDestroy();

    <T extends BasePresenter> T getPresenter(Class<T> cls);

    /** Same as getPresenter: the page's view models are its presenters. */
    <T extends BasePresenter> T getViewModel(Class<T> cls);
}
