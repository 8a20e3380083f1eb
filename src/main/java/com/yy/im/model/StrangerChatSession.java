package com.yy.im.model;

import com.yy.base.utils.ResourceUtils;
import com.yy.im.R;

/**
 * The "-3" entry standing for all stranger chats: newest preview and time, summed unread count,
 * the strangers' avatars.
 */
public class StrangerChatSession extends ChatSession<SessionListData> {

    public StrangerChatSession(SessionListData data) {
        super(4, data);
    }

    @Override
    public void refresh() {
        // A fixed id instead of a message's, since this entry stands for many sessions.
        setSessionId("-3");
        setChatType(1);
        setTitle(ResourceUtils.getString(R.string.title_stranger_message));
        setDefaultAvatar(R.drawable.icon_default_photo);
        // getLastMessage here returns the SessionListData, not a message.
        EntrySessions.fill(this, getLastMessage());
    }
}
