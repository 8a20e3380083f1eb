// Stand-in for the app's channel module (not part of this module): opens the create-channel page by sending OPEN_CHANNEL_CREATE.
package com.yy.hiyo.channel.base.bean.create;

import android.os.Message;

import com.yy.appbase.AppbaseMsgDef;
import com.yy.framework.core.MsgDispatcher;

public final class ChannelCreatorControllerEnter {
    public static final ChannelCreatorControllerEnter INSTANCE = new ChannelCreatorControllerEnter();

    private ChannelCreatorControllerEnter() { }

    public void go(CreateChannelParams params, boolean anim) {
        Message msg = Message.obtain();
        msg.what = AppbaseMsgDef.ChannelMsgDef.OPEN_CHANNEL_CREATE;
        msg.obj = params;
        msg.arg1 = anim ? 1 : 0;
        MsgDispatcher.getInstance().sendMessage(msg);
    }
}
