package com.yy.im.model;

import com.yy.appbase.data.ImMessageDBBean;

/**
 * A game push session (recommended game / room): the pushed message's title (reserve2), content
 * and image; reserve1 is the game id.
 */
public class ChatSessionRecommend extends ChatSession<ImMessageDBBean> {

    public ChatSessionRecommend(ImMessageDBBean message) {
        super(11, message);
    }

    @Override
    public void refresh() {
        ImMessageDBBean message = getLastMessage();
        // Without a message nothing is updated, and the previous title and text stay.
        if (message == null) {
            return;
        }
        PushSessions.fill(this, message);
    }
}
