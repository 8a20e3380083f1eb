/*
 * Closes the find-friend window after a successful Facebook switch bind, posting to the main
 * thread and reaching the controller through the dialog listener. Cancel and error do nothing.
 */
package com.yy.im.findfriend;

import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.hiyo.login.base.IFacebookLoginCallback;

class PopWindowFacebookCallback implements IFacebookLoginCallback {
    final FacebookSwitchDialogListener dialogListener;

    PopWindowFacebookCallback(FacebookSwitchDialogListener dialogListener){
        this.dialogListener = dialogListener;
    }

    @Override
    public void onSuccess() {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // Skips the pop when the controller holds no find-friend window.
                if (dialogListener.controller.findFriendWindow != null) {
                    dialogListener.controller.mWindowMgr.popWindow(false, dialogListener.controller.findFriendWindow);
                }
            }
        });
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(String errorId, String errorMessage) {

    }
}
