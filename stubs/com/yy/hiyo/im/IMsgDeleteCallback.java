// Stand-in for the app's IM base module (not part of this module): result of deleting a channel message (CimMsgRequest).
package com.yy.hiyo.im;

import com.yy.hiyo.channel.publicscreen.BaseImMsg;

public interface IMsgDeleteCallback {
    void onSuccess(String channelId, String region, BaseImMsg msg);

    void onError(String channelId, String region, BaseImMsg msg, Error error);
}
