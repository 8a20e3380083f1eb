// Stand-in for the app's base library (com.yy.appbase, not part of this module): ICommonCallback.
package com.yy.appbase.callback;

public interface ICommonCallback<T> {
    void onSuccess(T data, Object... ext);

    void onFail(int errCode, String msg, Object... ext);
}
