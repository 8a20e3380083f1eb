/*
 * Presenter for an extra session type. Its style and type info are built on first request and then
 * reused, and its sort time is always 0.
 */
package com.yy.im.session.presenter;

import com.yy.im.model.ActivitySession;
import com.yy.im.model.ChatSession;
import com.yy.im.model.OfficialEntranceContent;
import com.yy.im.session.bean.SessionConfig;
import com.yy.im.session.bean.SessionStyle;

public class ExtraSessionPresenter extends BaseSessionPresenter {

    private SessionStyle style;
    private SessionConfig typeInfo;

    @Override
    public SessionStyle getStyle() {
        if(style == null) {
            style = new SessionStyle(1, 0);
        }
        return style;
    }

    @Override
    public long getSortTime(ChatSession session) {
        return 0;
    }

    @Override
    public SessionConfig getTypeInfo() {
        if(typeInfo == null) {
            // This is created on the first call and returned as the same object afterwards, so
            // repeated findPresenter scans allocate nothing new.
            typeInfo = new SessionConfig(14, OfficialEntranceContent.class, ActivitySession.class);
        }
        return typeInfo;
    }

}
