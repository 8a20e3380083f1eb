package com.yy.im.session.presenter;

import com.yy.framework.core.Notification;
import com.yy.im.model.ChatSession;
import com.yy.im.model.ChatSessionFriendRequest;
import com.yy.im.model.GamePublicEntranceContent;
import com.yy.im.session.bean.SessionConfig;
import com.yy.im.session.bean.SessionStyle;

/**
 * Presenter that only supplies a style and type info; it reacts to no notifications.
 */
public class StrangerSessionPresenter2 extends BaseSessionPresenter {
    private SessionStyle sessionBean = new SessionStyle(1, 0);
    private SessionConfig sessionSpec = new SessionConfig(8, GamePublicEntranceContent.class ,ChatSessionFriendRequest.class);

    @Override
    public void notify(Notification notification) {
    }

    @Override
    public SessionStyle getStyle() {
        return sessionBean;
    }

    @Override
    public long getSortTime(ChatSession session) {
        // Every session of this presenter gets sort time 0.
        return 0;
    }

    @Override
    public SessionConfig getTypeInfo() {
        return sessionSpec;
    }
}
