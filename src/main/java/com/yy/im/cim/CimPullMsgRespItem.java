package com.yy.im.cim;

import com.hummer.im.model.chat.Message;
import com.yy.hiyo.channel.publicscreen.BaseImMsg;

import java.util.List;

/**
 * The JSON form of a channel history pull's result (ImController.transform): whether more pages
 * exist, the message the next page starts from, and the messages.
 */
public class CimPullMsgRespItem {
    /**
     * The fields have no getters; they are read only through JSON serialization.
     */
    private final boolean hasMore;
    private final Message anchor;
    private final List<BaseImMsg> msgs;

    /**
     * The list is kept as given, not copied, so later changes to it show up in the result.
     */
    public CimPullMsgRespItem(boolean hasMore, Message anchor, List<BaseImMsg> msgs) {
        this.hasMore = hasMore;
        this.anchor = anchor;
        this.msgs = msgs;
    }
}
