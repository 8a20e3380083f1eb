package com.yy.im.model;

import com.yy.base.utils.ResourceUtils;
import com.yy.im.R;

/** The "-8" entry standing for the official accounts' sessions; a tap lists them. */
public class ActivitySession extends ChatSession<OfficialEntranceContent> {

    public ActivitySession(OfficialEntranceContent content) {
        // Kind 14. The official accounts' sessions come in as the content.
        super(14, content);
    }

    @Override
    public void refresh() {
        setSessionId("-8");
        setChatType(1);
        setTitle(ResourceUtils.getString(R.string.title_activity_account));
        setDefaultAvatar(R.drawable.icon_public_msg_avatar);
        // Preview, time, unread and avatars come from those sessions. A null content leaves them
        // as they were.
        EntrySessions.fill(this, getLastMessage());
    }
}
