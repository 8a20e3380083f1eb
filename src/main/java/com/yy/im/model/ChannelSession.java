package com.yy.im.model;

/** A joined channel's row in the chats list (kind 9). */
public class ChannelSession extends ChatSession<ChannelItemWrapper> {

    public ChannelSession(ChannelItemWrapper channel) {
        // Kind 9; the wrapped joined channel is the session's content.
        super(9, channel);
    }
}
