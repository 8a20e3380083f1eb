package com.yy.im.model;

import com.yy.base.utils.ResourceUtils;
import com.yy.im.R;

/** The "-6" entry standing for the game public accounts' sessions; a tap lists them. */
public class ChatSessionFriendRequest extends ChatSession<GamePublicEntranceContent> {

    public ChatSessionFriendRequest(GamePublicEntranceContent content) {
        // Kind 8.
        super(8, content);
    }

    @Override
    public void refresh() {
        setSessionId("-6");
        setChatType(1);
        setTitle(ResourceUtils.getString(R.string.chat_session_game_all_name));
        setDefaultAvatar(R.drawable.icon_game_all_avatar);
        // Sums up the game public accounts' sessions. fill does nothing when the content is null.
        EntrySessions.fill(this, getLastMessage());
    }
}
