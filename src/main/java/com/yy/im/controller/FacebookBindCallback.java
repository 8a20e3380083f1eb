/*
 * Turns the result of a Facebook bind into feedback for the user: a toast for success, for cancel
 * and for most errors, or the controller's switch-account dialog for one error code. Each result
 * is posted to the main thread before any UI is touched, and controller.mContext is used for the
 * toasts.
 */
package com.yy.im.controller;

import android.content.Context;
import android.widget.Toast;

import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.hiyo.login.base.IBindThirdPartyAccountCallBack;
import com.yy.im.R;

class FacebookBindCallback implements IBindThirdPartyAccountCallBack {
    final AddFriendsController controller;

    FacebookBindCallback(AddFriendsController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess() {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast((Context) controller.mContext, R.string.bind_fb_success, Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    public void onCancel() {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast((Context) controller.mContext, R.string.fb_bind_cancel, Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    public void onError(final int code, Exception e) {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // Codes 20410, 20413 and 20412 each get their own message, 20422 opens the
                // switch-account dialog instead of a toast, and any other code, such as 20400,
                // falls through to the generic connect-failure toast.
                if (code == 20410) {
                    ToastUtils.showToast(controller.mContext, ResourceUtils.getString(R.string.fb_err_no_phone_login), Toast.LENGTH_LONG);
                } else if (code == 20413) {
                    ToastUtils.showToast(controller.mContext, ResourceUtils.getString(R.string.fb_err_account_has_bind_other_phone), Toast.LENGTH_LONG);
                } else if (code == 20412) {
                    ToastUtils.showToast(controller.mContext, ResourceUtils.getString(R.string.fb_err_phone_has_bind_other_account), Toast.LENGTH_LONG);
                } else if (code == 20422) {
                    controller.showSwitchAccountDialog();
                } else {
                    ToastUtils.showToast(controller.mContext, ResourceUtils.getString(R.string.fb_connect_fail), Toast.LENGTH_LONG);
                }
            }
        });
    }
}
