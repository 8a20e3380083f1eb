// Stand-in for the app's login module (not part of this module): result of a third-party authorization.
// onSuccess(result) goes on to onSuccess() unless overridden.
package com.yy.hiyo.login.base;

import com.yy.socialplatformbase.data.LoginSuccessResult;

public abstract class IThirdPartyAuthorizationCallBack {
    public void onSuccess() {
    }

    public void onSuccess(LoginSuccessResult result) {
        onSuccess();
    }

    public abstract void onCancel();

    public abstract void onError(int errorCode, Exception exception);
}
