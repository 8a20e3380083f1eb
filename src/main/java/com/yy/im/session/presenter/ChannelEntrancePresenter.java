/*
 * Describes joined-channel entrance sessions to the session list. One style object and one config,
 * which pairs ChannelItemWrapper as the message class with ChannelSession as the session class,
 * are created per presenter and returned as they are.
 */
package com.yy.im.session.presenter;

import com.yy.im.model.ChannelItemWrapper;
import com.yy.im.model.ChatSession;
import com.yy.im.model.ChannelSession;
import com.yy.im.session.bean.SessionConfig;
import com.yy.im.session.bean.SessionStyle;

/**
 * Presenter for joined-channel entrance sessions (type 9).
 */
public class ChannelEntrancePresenter extends BaseSessionPresenter {
    private SessionStyle style = new SessionStyle(1, 0);
    private SessionConfig typeInfo = new SessionConfig(9, ChannelItemWrapper.class, ChannelSession.class);

    @Override
    public SessionStyle getStyle() {
        return style;
    }

    @Override
    public long getSortTime(ChatSession session) {
        // Constant 0; the session argument is ignored.
        return 0;
    }

    @Override
    public SessionConfig getTypeInfo() {
        return typeInfo;
    }
}
