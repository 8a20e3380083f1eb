package com.yy.im.model;

/** The channel-notices row of the chats list (kind 6, an official entry). */
public class ChannelNoticeSession extends ChatSession<Object> {

    public ChannelNoticeSession(Object notice) {
        // Kind 6; the notice is the session's content.
        super(6, notice);
    }
}
