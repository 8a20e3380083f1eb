// Stand-in for the Hummer IM SDK (not part of this module): what a history fetch asks for: how many messages, older than which anchor.
package com.hummer.im.model.chat.roaming;

import com.hummer.im.model.chat.Message;

public class RoamingFetchingParams {
    private int limit = 20;
    private Message anchor;

    public RoamingFetchingParams setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public int getLimit() {
        return limit;
    }

    public RoamingFetchingParams setAnchor(Message anchor) {
        this.anchor = anchor;
        return this;
    }

    public Message getAnchor() {
        return anchor;
    }
}
