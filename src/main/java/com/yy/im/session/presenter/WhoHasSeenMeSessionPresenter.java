/*
 * Describes the who-has-seen-me session to the session list and turns a tap on its row into a
 * request to open the visitors list. Style and config are built once per presenter and returned as
 * they are.
 */
package com.yy.im.session.presenter;

import java.util.List;

import android.view.View;

import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.MsgDispatcher;

import com.yy.im.model.ChatSession;
import com.yy.im.model.WhoHasSeenMeChatSession;
import com.yy.im.session.bean.SessionConfig;
import com.yy.im.session.bean.SessionStyle;

/**
 * Presenter for the who-has-seen-me session (type 17); a click opens the visitors list.
 */
public class WhoHasSeenMeSessionPresenter extends BaseSessionPresenter {
    private SessionStyle style = new SessionStyle(1, 0);
    /**
     * The raw List.class is the message class, so the element type of the list is not part of the
     * config.
     */
    private SessionConfig typeInfo = new SessionConfig(17, List.class, WhoHasSeenMeChatSession.class);

    @Override
    public SessionStyle getStyle() {
        return style;
    }

    @Override
    public long getSortTime(ChatSession session) {
        // Always 0; the session is not read.
        return 0;
    }

    @Override
    public SessionConfig getTypeInfo() {
        return typeInfo;
    }

    @Override
    public void onItemClick(ChatSession session, View itemView, int position, int viewId) {
        // Base click handling runs before the open-window message is sent.
        super.onItemClick(session, itemView, position, viewId);
        MsgDispatcher.getInstance().sendMessage(BaseMsgDef.OPEN_WHO_HAS_SEEN_ME_LIST);
    }
}
