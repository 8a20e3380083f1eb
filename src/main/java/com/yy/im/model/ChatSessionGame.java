/*
 * Entry row whose refresh fixes id -2, the chat type, title and default avatar, and takes its
 * unread count from the request count.
 */
package com.yy.im.model;

import com.yy.base.utils.ResourceUtils;
import com.yy.im.R;

/** The follow-guide entry ("add new friends"); a tap opens the friend list. */
public class ChatSessionGame extends ChatSession<NewAddedRequestMessage> {

    public ChatSessionGame(NewAddedRequestMessage message) {
        super(2, message);
    }

    @Override
    public void refresh() {
        setSessionId("-2");
        setChatType(1);
        setTitle(ResourceUtils.getString(R.string.title_add_new_friends));
        setDefaultAvatar(R.drawable.icon_new_add_friend);
        if (getLastMessage() != null) {
            setUnReadCount(getLastMessage().getCount());
        }
        // Stamped with the current time on every refresh; with no data, the unread count stays as
        // it was.
        setTimestamp(System.currentTimeMillis());
    }
}
