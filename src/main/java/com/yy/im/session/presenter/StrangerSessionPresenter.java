/*
 * Drives the stranger-folder entry of the session list and turns successful game matches into chat
 * sessions. bindPresenter registers for entering and leaving the stranger session and hooks a
 * match listener into the game center service. A finished match with error code 0 and a game mode
 * other than 7 becomes a synthetic message from buildMatchMessage. That message either updates an
 * existing stranger session or starts a new SingleChatSession tagged as a match. Leaving the
 * stranger session copies the module's stranger unread count onto the session with id "-3" and
 * re-adds it.
 */
package com.yy.im.session.presenter;

import android.view.View;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.kvomodule.module.UserInfoModule;
import com.yy.appbase.service.IServiceManager;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.event.kvo.KvoSource;
import com.yy.base.logger.MLog;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.framework.core.Environment;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.game.base.GameModel;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.IGameCenterService;
import com.yy.hiyo.game.service.IGameInfoService;
import com.yy.hiyo.game.service.bean.GameMatchContext;
import com.yy.hiyo.game.service.protocol.IMatchGameLifecycle;
import com.yy.hiyo.im.Utils;
import com.yy.im.ImModuleData;
import com.yy.im.R;
import com.yy.im.model.ChatSession;
import com.yy.im.model.SessionListData;
import com.yy.im.model.SingleChatSession;
import com.yy.im.model.StrangerChatSession;
import com.yy.im.msg.ImNotificationDef;
import com.yy.im.report.HiidoReporter;
import com.yy.im.session.SessionPresenter;
import com.yy.im.session.bean.SessionConfig;
import com.yy.im.session.bean.SessionStyle;

import javax.annotation.Nonnull;

import org.jetbrains.annotations.NotNull;

public class StrangerSessionPresenter extends BaseSessionPresenter {
    /**
     * Style 1, where the single chat presenter uses 0.
     */
    private SessionStyle strangerConfig = new SessionStyle(1, 0);
    /**
     * Adapter type 4, with SessionListData as the data class and StrangerChatSession as the item
     * class.
     */
    private SessionConfig adapterConfig = new SessionConfig(4, SessionListData.class, StrangerChatSession.class);
    /**
     * Only onMatchFinish acts; the other two callbacks are empty, and a non-zero error code is
     * ignored.
     */
    private IMatchGameLifecycle gameMatchLifecycle = new IMatchGameLifecycle() {

        @Override
        public void prepareGameMatch(GameInfo gameInfo, @Nonnull GameMatchContext gameMatchContext) {

        }

        @Override
        public void onGameMatchStart(GameInfo gameInfo, @Nonnull GameMatchContext gameMatchContext) {

        }

        @Override
        public void onMatchFinish(GameInfo gameInfo, @Nonnull GameMatchContext gameMatchContext, int errCode) {
            if (errCode == 0) {
                // game mode 7 is not handled here
                if (gameInfo.getGameMode() == 7) {
                    return;
                }
                // The match context builds the game model from which handleGameMatch reads the
                // opponent.
                GameModel gameModel = gameMatchContext.update2GameModel(gameInfo);
                handleGameMatch(gameModel);
            }
        }
    };

    @Override
    public long getSortTime(@NotNull ChatSession session) {
        // As in the single chat presenter, sorting uses the message's send time and every other
        // session type gets 0.
        if (session instanceof SingleChatSession) {
            Object message = session.getMessage();
            if (message instanceof ImMessageDBBean) {
                return ((ImMessageDBBean) message).getSendTime();
            }
        }
        return 0;
    }

    @Override
    public SessionConfig getTypeInfo() {
        return adapterConfig;
    }

    @Override
    public void onItemClick(ChatSession chatSession, View view, int position, int styleId) {
        super.onItemClick(chatSession, view, position, styleId);
    }

    @Override
    protected void ignoreUnread(ChatSession session) {
        // Ignoring unread here removes the whole session from the list by its id.
        callback.removeSessionById(session.getSessionId());
    }

    @Override
    public void bindPresenter(Environment environment, SessionPresenter.SessionCallbacks callbacks) {
        super.bindPresenter(environment, callbacks);
        // These notifications reach notify below, which relies on the callback set by
        // super.bindPresenter.
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_ENTER_STRANGER_SESSION, this);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_EXIT_STRANGER_SESSION, this);
        ((IGameCenterService) ServiceManagerProxy.getServiceManager().getService(IGameCenterService.class)).registerGameMatchEvent(gameMatchLifecycle);
    }

    @Override
    public void notify(Notification notification) {
        // Entering the stranger session clears the super-unread flag on the IM module data; if the
        // module data is not an ImModuleData, nothing happens.
        if (notification.id == ImNotificationDef.IM_ENTER_STRANGER_SESSION) {
            KvoSource module = KvoModuleManager.getModuleData(ImModule.class);
            if (module instanceof ImModuleData) {
                ((ImModuleData) module).mStrangerSessionUnread.setSuperUnread(false);
            }
        } else if (notification.id == ImNotificationDef.IM_EXIT_STRANGER_SESSION) {
            // The stranger folder has the fixed session id "-3". Its unread count is refreshed
            // from the module data before it is re-added, and if the module data is not an
            // ImModuleData the session keeps its old count.
            ChatSession chatSession = findSession("-3");
            if (chatSession instanceof StrangerChatSession) {
                KvoSource module = KvoModuleManager.getModuleData(ImModule.class);
                if (module instanceof ImModuleData) {
                    chatSession.setUnReadCount(((ImModuleData) module).mStrangerSessionUnread.getCount());
                }
                callback.addSession(chatSession);
            }
        }
    }

    private void handleGameMatch(GameModel model) {
        UserInfoBean userInfo = null;
        // Logs and gives up when the model or the opponent info is missing; the assignment inside
        // the condition makes userInfo available both to the log and to the code below.
        if (model == null || (userInfo = model.getOtherInfo()) == null) {
            MLog.info("StrangerSessionPresenter", "handleGameEvent model：" + model + "info： " + userInfo);
            return;
        }

        UserInfoModule userInfoModule = KvoModuleManager.getModule(UserInfoModule.class);
        // Passes the opponent info to the user info module through updateUserInfoIfNotExist before
        // any session is built from it.
        userInfoModule.updateUserInfoIfNotExist(model.getOtherInfo());

        long likeUid = userInfo.getUid();
        //查找自己的聊天列表
        String sessionId = Utils.getSessionId(AccountUtil.getUid(), likeUid);
        ChatSession chatSession = findSession(sessionId);
        // An existing non-stranger session is left unchanged; an existing stranger session takes
        // the match message as its latest and is removed from this list.
        if (chatSession != null) {
            MLog.info("StrangerSessionPresenter", "recent match block, uid:" + likeUid + " in your chat session list");
            if (chatSession.isStrangerChat()) {
                chatSession.updateMessage(buildMatchMessage(model));
                callback.removeSession(chatSession);
            }
        } else {
            // A new match session is tagged "1", which makes SingleChatSessionPresenter pin it.
            ChatSession matchSession = new SingleChatSession(buildMatchMessage(model));
            matchSession.setSessionFrom("1");
            callback.addSession(matchSession);
            ((SingleChatSession) matchSession).bindListener(callback.getSessionAdapter());
        }
        HiidoReporter.INSTANCE.recordArrive(chatSession);
    }

    /**
     * Builds a message as if the opponent had just sent it to me. The sender is the opponent, the
     * receiver is the current account, both send times hold the same current time, and the content
     * type is 0. Example: a match with uid 500 gives a session id built from the current uid and
     * 500, sender uid 500 and sendByMe false.
     */
    private ImMessageDBBean buildMatchMessage(GameModel model) {
        ImMessageDBBean msg = new ImMessageDBBean();
        long otherUid = model.getOtherInfo().getUid();
        msg.setSessionId(Utils.getSessionId(AccountUtil.getUid(), otherUid));
        msg.setUid(otherUid);
        msg.setToUserId(AccountUtil.getUid());
        msg.setSendByMe(false);
        long matchTime = System.currentTimeMillis();
        msg.setSendTime(matchTime);
        msg.setClientSendTime(matchTime);
        msg.setContentType(0);
        msg.setToUserName(model.getOtherInfo().getNick());
        GameInfo gameInfo = null;
        IServiceManager serviceManager = ServiceManagerProxy.getServiceManager();
        // The summary text is set only when the game info service finds the game; otherwise the
        // content stays unset, and the game name passed in is null if the info has none.
        if (serviceManager != null && serviceManager.getService(IGameInfoService.class) != null) {
            gameInfo = ((IGameInfoService) serviceManager.getService(IGameInfoService.class)).getGameInfoByGid(model.getGameInfo().getGid());
            String gameName = null;
            if (gameInfo != null) {
                gameName = gameInfo.getGname();
               msg.setContent(StringUtils.formatWitUSLocal(ResourceUtils.getString(R.string.short_summary_just_play_game), gameName));
            }
        }
        // extObj holds Boolean true here, not a game payload.
        msg.setExtObj(true);
        return msg;
    }

    @Override
    public SessionStyle getStyle() {
        return strangerConfig;
    }
}
