/*
 * Shows contact-type sessions in the session list. It hands out a fixed style and type config,
 * ignores every notification, and gives every session a sort time of 0. A tap either opens the IM
 * page for the session's user or, when the session has no positive uid, deletes the session from
 * ImModule.
 */
package com.yy.im.session.presenter;

import android.view.View;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.im.ImPageSourceData;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.Notification;
import com.yy.hiyo.im.ImService;
import com.yy.im.model.ChatSession;
import com.yy.im.model.RechargeChatSession;
import com.yy.im.session.bean.SessionConfig;
import com.yy.im.session.bean.SessionStyle;

public class ContactSessionPresenter extends BaseSessionPresenter {

    private SessionStyle sessionStyle = new SessionStyle(0, 0);
    /**
     * getTypeInfo returns this config unchanged. It pairs the type number with ImMessageDBBean as
     * the message class and RechargeChatSession as the session class.
     */
    private SessionConfig sessionConfig = new SessionConfig(15, ImMessageDBBean.class, RechargeChatSession.class);

    @Override
    public void notify(Notification notification) {

    }

    @Override
    public SessionStyle getStyle() {
        return sessionStyle;
    }

    @Override
    public long getSortTime(ChatSession session) {
        // Every session gets the same 0, so this value never ranks one session ahead of another.
        return 0L;
    }

    @Override
    public SessionConfig getTypeInfo() {
        return sessionConfig;
    }

    @Override
    public void onItemClick(ChatSession session, View itemView, int itemType, int itemPosition) {
        // The base handling runs first, then the uid picks the route. For example, uid 1001 opens
        // the IM page with source data (1001, 4), while uid 0 or a negative uid deletes the
        // session by its id.
        super.onItemClick(session, itemView, itemType, itemPosition);

        long uid = session.getUid();
        if(uid > 0) {
            ImPageSourceData params = new ImPageSourceData(uid, 4);
            // If the ImService lookup returns null, the tap does nothing beyond the base handling.
            if (ServiceManagerProxy.getService(ImService.class) != null) {
                ((ImService)ServiceManagerProxy.getService(ImService.class)).openImPage(params);
            }
        }else{
            //删除该异常会话即可
            ImModule imModule = KvoModuleManager.getModule(ImModule.class);
            imModule.deleteSession(session.getSessionId());
        }

    }
}
