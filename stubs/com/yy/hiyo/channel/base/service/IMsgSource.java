// Stand-in for the app's channel module (not part of this module): a source of channel messages.
package com.yy.hiyo.channel.base.service;

import com.yy.hiyo.channel.base.callback.IMsgReceiver;

public interface IMsgSource {
    void init(IMsgReceiver receiver);
    String channelName();
}
