// Stand-in for the app's login module (not part of this module): result of a Facebook login or switch.
package com.yy.hiyo.login.base;

public interface IFacebookLoginCallback {
    void onSuccess();

    void onCancel();

    void onError(String errorCode, String errorMessage);
}
