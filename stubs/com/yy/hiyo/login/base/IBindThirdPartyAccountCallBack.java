// Stand-in for the app's login module (not part of this module): result of binding a third-party account.
package com.yy.hiyo.login.base;

public interface IBindThirdPartyAccountCallBack {
    void onSuccess();

    void onCancel();

    void onError(int errorCode, Exception exception);
}
