/*
 * Handles the buttons of the switch-account dialog: OK sends the Facebook switch-bind message with
 * a callback that opens the home page on success, while cancel and any switch error do nothing.
 */
package com.yy.im.controller;

import android.os.Message;

import com.yy.appbase.ui.dialog.OkCancelDialogListener;
import com.yy.framework.core.BaseMsgDef;
import com.yy.hiyo.login.base.IFacebookLoginCallback;

class FacebookSwitchListener implements OkCancelDialogListener {
    final AddFriendsController controller;

    FacebookSwitchListener(AddFriendsController controller) {
        this.controller = controller;
    }

    public void onOk() {
        // The callback travels with the message; only onSuccess acts, by sending GOTO_HOMEPAGE
        // through the controller.
        controller.sendMessage(BaseMsgDef.MSG_FACEBOOK_SWITCH_BIND, -1, -1, new IFacebookLoginCallback() {

            @Override
            public void onSuccess() {
                Message msg = Message.obtain();
                msg.what = BaseMsgDef.GOTO_HOMEPAGE;
                controller.sendMessage(msg);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }

        });
    }

    public void onCancel() {

    }
}
