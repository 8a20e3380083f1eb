/*
 * Listens to the Facebook switch dialog. Cancel does nothing, and OK sends
 * MSG_FACEBOOK_SWITCH_BIND through the controller with a callback that closes the find-friend
 * window on success.
 */
package com.yy.im.findfriend;

import com.yy.appbase.ui.dialog.OkCancelDialogListener;
import com.yy.framework.core.BaseMsgDef;

class FacebookSwitchDialogListener implements OkCancelDialogListener {
    final FindFriendController controller;

    FacebookSwitchDialogListener(FindFriendController controller){
        this.controller = controller;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onOk() {
        controller.sendMessage(BaseMsgDef.MSG_FACEBOOK_SWITCH_BIND, -1, -1, new PopWindowFacebookCallback(this));
    }
}
