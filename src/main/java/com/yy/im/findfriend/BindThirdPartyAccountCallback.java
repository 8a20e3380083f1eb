/*
 * Shows the outcome of binding a third-party account as a toast on the controller's context. Each
 * result is posted to the main thread before it touches the UI. The error path maps specific
 * server codes to specific messages, and one code opens the Facebook switch dialog instead.
 */
package com.yy.im.findfriend;

import android.content.Context;

import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.hiyo.login.base.IBindThirdPartyAccountCallBack;
import com.yy.im.R;

class BindThirdPartyAccountCallback implements IBindThirdPartyAccountCallBack {
    final FindFriendController controller;

    BindThirdPartyAccountCallback(FindFriendController controller){
        this.controller = controller;
    }

    @Override
    public void onSuccess() {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(controller.mContext, ResourceUtils.getString(R.string.tips_connect_success), 1);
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
    public void onError(final int errorCode, Exception exception) {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // 按服务端错误码给出对应提示
                if (errorCode == 20410) {
                    ToastUtils.showToast(controller.mContext, ResourceUtils.getString(R.string.fb_err_no_phone_login), 1);
                } else if (errorCode == 20413) {
                    ToastUtils.showToast(controller.mContext, ResourceUtils.getString(R.string.fb_err_account_has_bind_other_phone), 1);
                } else if (errorCode == 20412) {
                    ToastUtils.showToast(controller.mContext, ResourceUtils.getString(R.string.fb_err_phone_has_bind_other_account), 1);
                } else if (errorCode == 20422) {
                    controller.showFacebookSwitchDialog();
                } else {
                    ToastUtils.showToast(controller.mContext, ResourceUtils.getString(R.string.fb_connect_fail), 1);
                }
            }
        });
    }
}
