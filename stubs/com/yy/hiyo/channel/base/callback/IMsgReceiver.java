// Stand-in for the app's channel module (not part of this module): takes channel messages from a message source.
package com.yy.hiyo.channel.base.callback;

import biz.IMMsgItem;
import com.yy.hiyo.channel.base.bean.ChannelPushContent;
import com.yy.hiyo.channel.publicscreen.BaseImMsg;

public interface IMsgReceiver {
    boolean isUnSupportBelow_3_3(IMMsgItem item);
    BaseImMsg transformMsgItem(String msgId, IMMsgItem item, ChannelPushContent pushContent);
    void onReceiveMsg(String sourceName, BaseImMsg msg);
}
