/*
 * Reports the result of Facebook authorization to the user as a toast. Success, cancel and error
 * each post to the main thread and show one fixed message on the controller's context. The result
 * object, the error code and the exception are not read, so every failure shows the same message.
 */
package com.yy.im.findfriend;

import android.content.Context;

import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.hiyo.login.base.IThirdPartyAuthorizationCallBack;
import com.yy.im.R;
import com.yy.socialplatformbase.data.LoginSuccessResult;

class FbAuthorizationCallback extends IThirdPartyAuthorizationCallBack {
    final FindFriendController controller;

    FbAuthorizationCallback(FindFriendController controller){
        this.controller = controller;
    }
    @Override
    public void onSuccess(LoginSuccessResult result) {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast((Context) controller.mContext, R.string.bind_fb_success, 1);
            }
        });
    }

    @Override
    public void onCancel() {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast((Context) controller.mContext, R.string.fb_bind_cancel, 1);
            }
        });

    }

    @Override
    public void onError(int errorCode, Exception exception) {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(controller.mContext, ResourceUtils.getString(R.string.fb_bind_fail), 1);
            }
        });
    }
}
