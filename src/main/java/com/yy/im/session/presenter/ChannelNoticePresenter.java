/*
 * Describes the channel notice session to the session list. One style object and one config are
 * created per presenter and returned on every call, and no click handling is added.
 */
package com.yy.im.session.presenter;


import com.yy.im.model.ChatSession;
import com.yy.im.model.ChannelNoticeSession;
import com.yy.im.session.bean.SessionConfig;
import com.yy.im.session.bean.SessionStyle;

/**
 * Presenter for the channel notice session (type 6).
 */
public class ChannelNoticePresenter extends BaseSessionPresenter {
    private SessionStyle style = new SessionStyle(1, 0);
    /**
     * Object.class as the message class: no narrower message type is tied to this session kind.
     */
    private SessionConfig typeInfo = new SessionConfig(6, Object.class, ChannelNoticeSession.class);

    @Override
    public SessionStyle getStyle() {
        return style;
    }

    @Override
    public long getSortTime(ChatSession session) {
        // Always 0, whatever the session holds.
        return 0;
    }

    @Override
    public SessionConfig getTypeInfo() {
        return typeInfo;
    }
}
