package com.yy.im.model;

import com.yy.appbase.data.ImMessageDBBean;

/**
 * A common push session (video / link push): the pushed message's title (reserve2), content and
 * image; reserve1 is the jump url.
 */
public class ChatSessionVideo extends ChatSession<ImMessageDBBean> {

    public ChatSessionVideo(ImMessageDBBean message) {
        super(12, message);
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
