package com.yy.im.model;

/** A friend request: who sent it. */
public class FriendRequest {
    /**
     * Fixed at construction; the request holds only the sender's uid.
     */
    private final long fromUid;

    public FriendRequest(long fromUid) {
        this.fromUid = fromUid;
    }

    public long getFromUid() {
        return fromUid;
    }
}
