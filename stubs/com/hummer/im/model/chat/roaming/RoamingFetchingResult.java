// Stand-in for the Hummer IM SDK (not part of this module): one page of fetched history, oldest first.
package com.hummer.im.model.chat.roaming;

import com.hummer.im.model.chat.Message;

import java.util.List;

public class RoamingFetchingResult {
    private final List<Message> messages;
    private final boolean hasMore;
    private final boolean nextFromColdData;

    public RoamingFetchingResult(List<Message> messages, boolean hasMore, boolean nextFromColdData) {
        this.messages = messages;
        this.hasMore = hasMore;
        this.nextFromColdData = nextFromColdData;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public boolean getNextFromColdData() {
        return nextFromColdData;
    }
}
