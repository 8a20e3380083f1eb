/*
 * Presenter for the advertisement entry in the session list, found by session id "-4".
 * bindPresenter registers it for two global notifications. On the ad notification it gets the ad
 * line from the ad service, creates the ad session if none exists, and asks the callbacks to
 * insert it at that line. On the remove notification it calls setSessionRead with false when the
 * ad session is the only normal chat session. placeAdSession moves the existing ad session to the
 * ad line inside a given list.
 */
package com.yy.im.session.presenter;

import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.event.kvo.KvoSource;
import com.yy.framework.core.Environment;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.wallet.base.IAdService;
import com.yy.im.ImModuleData;
import com.yy.im.model.AdChatSession;
import com.yy.im.model.AdSessionContent;
import com.yy.im.model.ChatSession;
import com.yy.im.msg.ImNotificationDef;
import com.yy.im.session.SessionPresenter.SessionCallbacks;
import com.yy.im.session.bean.SessionConfig;
import com.yy.im.session.bean.SessionStyle;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AdSessionPresenter extends BaseSessionPresenter {
    private SessionConfig typeInfo;
    private SessionStyle style;


    public AdSessionPresenter() {
        style = new SessionStyle(1, 0);
        typeInfo = new SessionConfig(5, AdSessionContent.class, AdChatSession.class);
    }

    @Override
    public long getSortTime(@NotNull ChatSession session) {
        // Sort time is fixed at 0; placeAdSession sets the position from the ad line instead.
        return 0;
    }

    @Override
    public SessionConfig getTypeInfo() {
        return typeInfo;
    }

    @Override
    public void bindPresenter(Environment env, SessionCallbacks callbacks) {
        super.bindPresenter(env, callbacks);
        // The base bind runs first, then this presenter registers for the two ids that notify
        // handles.
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.CHAT_AD_SESSION, this);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.CHAT_REMOVE_AD_SESSION, this);
    }

    @Override
    public void notify(Notification notification) {
        if(notification.id == ImNotificationDef.CHAT_AD_SESSION) {
            IAdService adService = ServiceManagerProxy.getServiceManager().getService(IAdService.class);
            int line = adService.getAdLineNumber(5);
            // A line of -1 stops the handling here, and nothing is created or updated.
            if(-1 == line) return;
            ChatSession session = findSession("-4");
            // When findSession already returns a session, no new one is inserted.
            if(session == null) {
                session = new AdChatSession();
                AdChatSession adChatSession = (AdChatSession) session;
                adChatSession.setServiceManager(ServiceManagerProxy.getServiceManager());
                if(callback != null) {
                    callback.insertAdSession(adChatSession, line);
                }
            }
            // The content is reset to an empty string both for a newly created session and for one
            // already found by id.
            if(session instanceof AdChatSession) {
                AdChatSession adChatSession = (AdChatSession) session;
                adChatSession.setContent("");
            }
        } else if(notification.id == ImNotificationDef.CHAT_REMOVE_AD_SESSION) {
            ChatSession adSession = findSession("-4");
            if (adSession instanceof AdChatSession) {
                KvoSource moduleData = KvoModuleManager.getModuleData(ImModule.class);
                if (moduleData instanceof ImModuleData) {
                    List<ChatSession> sessions = ((ImModuleData) moduleData).normalChatSessions.getValue();
                    // This acts only when the ad session is in the normal session list and is its
                    // only entry.
                    if(sessions == null || !sessions.contains(adSession)) return;
                    if(sessions.size() == 1) {
                        if (callback != null) {
                            callback.setSessionRead(adSession, false);
                        }
                    }
                }
            }
        }
    }

    public void placeAdSession(List<ChatSession> sessions) {
        if(sessions == null || sessions.isEmpty()) return;
        IAdService adService = ServiceManagerProxy.getServiceManager().getService(IAdService.class);
        int line = adService.getAdLineNumber(5);
        if(-1 == line) return;
        ChatSession session = findSession("-4");
        if (session == null) return;
        sessions.remove(session);
        int size = sessions.size();
        if(line < 0) {
            line = 0;
        }
        if(size < line) {
            line = size;
        }
        sessions.add(line, session);
    }

    @NotNull
    @Override
    public SessionStyle getStyle() {
        return style;
    }
}
