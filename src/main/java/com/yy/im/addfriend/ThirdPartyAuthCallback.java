/*
 * Handles the result of the authorization started when facebookState is EXPIRE. Every callback
 * posts to the main thread and shows a toast in the presenter's activity. Success also sets
 * presenter.facebookBound. The error code and exception are not examined, so every failure gets
 * the same fb_bind_fail message.
 */
package com.yy.im.addfriend;

import android.widget.Toast;

import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.hiyo.login.base.IThirdPartyAuthorizationCallBack;
import com.yy.im.R;
import com.yy.socialplatformbase.data.LoginSuccessResult;

class ThirdPartyAuthCallback extends IThirdPartyAuthorizationCallBack {
    /**
     * Supplies the activity for the toasts and receives the facebookBound write; it is kept for as
     * long as the presenter holds this callback in facebookAuthCallback.
     */
    final NewAddFriendsPresenter presenter;

    ThirdPartyAuthCallback(NewAddFriendsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(LoginSuccessResult loginSuccessResult) {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(presenter.activity, R.string.bind_fb_success, Toast.LENGTH_LONG);
                MLog.info("NewAddFriendsPresenter", "ThirdPartyAuthorization success");
                presenter.facebookBound = true;
            }
        });
    }

    @Override
    public void onCancel() {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(presenter.activity, R.string.fb_bind_cancel, Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    public void onError(final int errorCode, Exception e) {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(presenter.activity, ResourceUtils.getString(R.string.fb_bind_fail), Toast.LENGTH_LONG);
            }
        });
    }
}
