// Stand-in for the app's IM base module (not part of this module): result of an IM request.
package com.yy.hiyo.im.base;

public interface IMsgReqCallback<T> {
    void onSucceed(T data);

    void onFailed(long code, String reason);
}
