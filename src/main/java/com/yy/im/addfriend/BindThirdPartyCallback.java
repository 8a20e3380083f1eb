/*
 * Shows the user the outcome of a third-party account bind started by NewAddFriendsPresenter. Each
 * callback posts its work to the main thread and uses the presenter's activity for toasts. On one
 * error code it hands control back to the presenter to show the switch-account dialog.
 */
package com.yy.im.addfriend;

import android.widget.Toast;

import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.hiyo.login.base.IBindThirdPartyAccountCallBack;
import com.yy.im.R;

class BindThirdPartyCallback implements IBindThirdPartyAccountCallBack {
    /**
     * Supplies the activity for toasts and the switch-account dialog. The callback keeps it for as
     * long as the presenter holds this object in zaloBindCallback.
     */
    final NewAddFriendsPresenter presenter;

    BindThirdPartyCallback(NewAddFriendsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        // Posting means the log, toast or dialog work runs on the main thread, whatever thread the
        // login module calls back on.
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                MLog.info("NewAddFriendsPresenter", "BindThirdParty success");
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
                // Each listed code picks its own message string. Code 20422 is the only one that
                // shows a dialog, through the presenter, instead of a toast. Any other code,
                // including unknown ones, falls back to fb_connect_fail.
                if (errorCode == 20410) {
                    ToastUtils.showToast(presenter.activity, ResourceUtils.getString(R.string.fb_err_no_phone_login), Toast.LENGTH_LONG);
                } else if (errorCode == 20413) {
                    ToastUtils.showToast(presenter.activity, ResourceUtils.getString(R.string.fb_err_account_has_bind_other_phone), Toast.LENGTH_LONG);
                } else if (errorCode == 20412) {
                    ToastUtils.showToast(presenter.activity, ResourceUtils.getString(R.string.fb_err_phone_has_bind_other_account), Toast.LENGTH_LONG);
                } else if (errorCode == 20422) {
                    presenter.showSwitchAccountDialog();
                } else {
                    ToastUtils.showToast(presenter.activity, ResourceUtils.getString(R.string.fb_connect_fail), Toast.LENGTH_LONG);
                }
            }
        });
    }
}
