/*
 * Handles the switch-account dialog: OK sends MSG_FACEBOOK_SWITCH_BIND with -1 arguments and a
 * HomepageRedirectCallback, so a successful switch leads to the homepage; cancel does nothing.
 */
package com.yy.im.addfriend;

import com.yy.appbase.ui.dialog.OkCancelDialogListener;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.MsgDispatcher;

class SwitchAccountDialogListener implements OkCancelDialogListener {
    final NewAddFriendsPresenter presenter;

    SwitchAccountDialogListener(NewAddFriendsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onOk() {
        MsgDispatcher.getInstance().sendMessage(BaseMsgDef.MSG_FACEBOOK_SWITCH_BIND, -1, -1, new HomepageRedirectCallback(this));
    }

    @Override
    public void onCancel() {

    }
}
