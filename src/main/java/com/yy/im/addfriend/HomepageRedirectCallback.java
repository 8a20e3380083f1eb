/*
 * After a successful login from the switch-account flow, sends GOTO_HOMEPAGE through MsgDispatcher
 * on the main thread. Errors and cancels are ignored.
 */
package com.yy.im.addfriend;

import android.os.Message;

import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.login.base.IFacebookLoginCallback;

class HomepageRedirectCallback implements IFacebookLoginCallback {
    final SwitchAccountDialogListener dialogListener;

    HomepageRedirectCallback(SwitchAccountDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onSuccess() {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // Only what is set on the obtained Message, so receivers get no data bundle or
                // arguments.
                Message msg = Message.obtain();
                msg.what = BaseMsgDef.GOTO_HOMEPAGE;
                MsgDispatcher.getInstance().sendMessage(msg);
            }
        });
    }

    @Override
    public void onError(String permission, String errMsg) {

    }

    @Override
    public void onCancel() {

    }
}
