// Stand-in for the app's channel module (not part of this module): a channel's message history.
package com.yy.hiyo.channel.base.service;

import biz.IMMsgItem;
import com.yy.hiyo.channel.base.bean.ChannelPushContent;
import com.yy.hiyo.channel.publicscreen.BaseImMsg;

import java.util.List;

public interface IMsgService {
    /** Where a history page starts: the time and id of a message, and the message itself. */
    class MsgAnchor {
        private final long timestamp;
        private final String uuid;
        private final Object anchor;

        public MsgAnchor(long timestamp, String uuid, Object anchor) { this.timestamp = timestamp; this.uuid = uuid; this.anchor = anchor; }
        public long getTimestamp() { return timestamp; }
        public String getUuid() { return uuid; }
        public Object getAnchor() { return anchor; }
    }

    interface IGetMsgList {
        boolean isUnSupportBelow_3_3(IMMsgItem item);
        BaseImMsg transformMsgItem(String msgId, IMMsgItem item, ChannelPushContent pushContent);
        void onMsgs(String channelId, boolean hasMore, boolean nextFromColdData, MsgAnchor anchor, List<BaseImMsg> msgs);
        void onError(String channelId, int code, String tips);
    }
}
