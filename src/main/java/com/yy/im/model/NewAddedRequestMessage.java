package com.yy.im.model;

/** The follow-guide entry's data: how many new friend requests it announces. */
public class NewAddedRequestMessage {
    /**
     * Fixed at construction. ChatSessionGame shows it as its unread count.
     */
    private final int count;

    public NewAddedRequestMessage(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
