// Stand-in for the app's IM base module (not part of this module): result of a channel message history pull.
package com.yy.hiyo.im.base;

import com.yy.hiyo.channel.base.service.IMsgService;
import com.yy.hiyo.channel.publicscreen.BaseImMsg;

import java.util.List;

public class CimPullMsgResp {
    private final boolean hasMore;
    private final IMsgService.MsgAnchor nextAnchor;
    private final List<BaseImMsg> msgs;

    public CimPullMsgResp(boolean hasMore, IMsgService.MsgAnchor nextAnchor, List<BaseImMsg> msgs) {
        this.hasMore = hasMore;
        this.nextAnchor = nextAnchor;
        this.msgs = msgs;
    }

    public boolean getHasMore() { return hasMore; }

    public IMsgService.MsgAnchor getNextAnchor() { return nextAnchor; }

    public List<BaseImMsg> getMsgs() { return msgs; }
}
