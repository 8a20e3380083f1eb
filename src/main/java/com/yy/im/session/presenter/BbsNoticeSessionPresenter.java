/*
 * Hands the session list a fixed style, a fixed config and a sort time for the BBS notice session,
 * and turns a tap on its row into a request to open the notice list. The style and config objects
 * are built once per presenter and returned unchanged on every call.
 */
package com.yy.im.session.presenter;

import android.view.View;

import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.MsgDispatcher;
import com.yy.im.session.bean.NoticeSessionBean;
import com.yy.im.model.ChatSession;
import com.yy.im.model.BbsNoticeChatSession;
import com.yy.im.session.bean.SessionConfig;
import com.yy.im.session.bean.SessionStyle;

/**
 * Presenter for the BBS notice session (type 10); a click opens the notice list.
 */
public class BbsNoticeSessionPresenter extends BaseSessionPresenter {
    private SessionStyle style = new SessionStyle(1, 0);
    private SessionConfig typeInfo = new SessionConfig(10, NoticeSessionBean.class, BbsNoticeChatSession.class);

    @Override
    public SessionStyle getStyle() {
        return style;
    }

    @Override
    public long getSortTime(ChatSession session) {
        // Always 0: the session passed in is not read.
        return 0;
    }

    @Override
    public SessionConfig getTypeInfo() {
        return typeInfo;
    }

    @Override
    public void onItemClick(ChatSession session, View itemView, int position, int viewId) {
        // The base click handling runs first, and the open-window message is sent only after it
        // returns.
        super.onItemClick(session, itemView, position, viewId);
        MsgDispatcher.getInstance().sendMessage(BaseMsgDef.OPEN_WINDOW_BBS_NOTICE_LIST);
    }
}
