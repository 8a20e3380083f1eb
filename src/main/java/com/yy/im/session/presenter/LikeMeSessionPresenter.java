/*
 * Describes the like-me session to the session list. One style object and one config are built per
 * presenter and returned unchanged, and no click handling of its own is added.
 */
package com.yy.im.session.presenter;

import net.ihago.act.api.lowactive.VoiceRoom;
import com.yy.im.model.ChatSession;
import com.yy.im.model.LikeMeChatSession;
import com.yy.im.session.bean.SessionConfig;
import com.yy.im.session.bean.SessionStyle;

/**
 * Presenter for the "someone secretly likes you" session (type 16).
 */
public class LikeMeSessionPresenter extends BaseSessionPresenter {
    private SessionStyle style = new SessionStyle(1, 0);
    /**
     * The message class is VoiceRoom, so these sessions are built over voice-room data rather than
     * chat messages.
     */
    private SessionConfig typeInfo = new SessionConfig(16, VoiceRoom.class, LikeMeChatSession.class);

    @Override
    public SessionStyle getStyle() {
        return style;
    }

    @Override
    public long getSortTime(ChatSession session) {
        // Constant 0; the session is not read.
        return 0;
    }

    @Override
    public SessionConfig getTypeInfo() {
        return typeInfo;
    }
}
