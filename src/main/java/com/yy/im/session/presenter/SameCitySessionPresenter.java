/*
 * Describes the BBS same-city entry session to the session list. One style and one config are
 * built per presenter and returned unchanged, and taps are left to the base class.
 */
package com.yy.im.session.presenter;

import com.yy.im.session.bean.SessionLabelBean;
import com.yy.im.model.ChatSession;
import com.yy.im.model.BbsSameCityChatSession;
import com.yy.im.session.bean.SessionConfig;
import com.yy.im.session.bean.SessionStyle;

/**
 * Presenter for the BBS same-city entry session.
 */
public class SameCitySessionPresenter extends BaseSessionPresenter {
    private SessionStyle style = new SessionStyle(1, 0);
    /**
     * Session kind 18, built over SessionLabelBean messages and shown as BbsSameCityChatSession.
     */
    private SessionConfig typeInfo = new SessionConfig(18, SessionLabelBean.class, BbsSameCityChatSession.class);

    @Override
    public SessionStyle getStyle() {
        return style;
    }

    @Override
    public long getSortTime(ChatSession session) {
        // Always 0, independent of the session passed in.
        return 0;
    }

    @Override
    public SessionConfig getTypeInfo() {
        return typeInfo;
    }
}
