/*
 * Shows incoming game IM messages as recommend sessions in the chat list and turns a click on one
 * into a game join. notify receives single-message and common-session notifications. It keeps only
 * messages of type 47 whose game id resolves to a known GameInfo, and adds or refreshes a
 * ChatSessionRecommend through callback. In the foreground it may also post a float toast. A click
 * or the long-press menu reads the game id from reserve1 again. If the game is valid, tryJoinGame
 * hands it to match, team match or direct join by game mode; otherwise it downloads the game.
 * Nothing is received before bindPresenter registers for the two notifications.
 */
package com.yy.im.session.presenter;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.notify.NotifyPushToastInfo;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.ui.dialog.frame.DialogId;
import com.yy.framework.core.ui.dialog.popmenu.ButtonItem;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.IGameCenterService;
import com.yy.hiyo.game.service.IGameService;
import com.yy.hiyo.game.service.bean.AbstractGameContext;
import com.yy.hiyo.game.service.bean.GameContextDef;
import com.yy.hiyo.game.service.bean.GameMatchContext;
import com.yy.hiyo.game.service.bean.GamePlayContext;
import com.yy.hiyo.game.service.bean.GameTeamMatchContext;
import com.yy.im.R;
import com.yy.im.localpush.LocalPushManager;
import com.yy.im.model.ChatSession;
import com.yy.im.model.ChatSessionRecommend;
import com.yy.im.msg.ImNotificationDef;
import com.yy.im.report.HiidoReporter;
import com.yy.im.session.SessionPresenter.SessionCallbacks;
import com.yy.im.session.bean.SessionConfig;
import com.yy.im.session.bean.SessionStyle;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.ArrayList;
import java.util.List;

public class GamePushSessionPresenter extends BaseSessionPresenter {

    private SessionStyle sessionStyle = new SessionStyle(0, 0);
    private SessionConfig sessionConfig = new SessionConfig(11, ImMessageDBBean.class,
         ChatSessionRecommend.class);
    private LocalPushManager localPushManager;

    /**
     * Single-message notifications may carry one bean or a list of beans; common-session
     * notifications are handled only when they carry one bean. Any other payload or id is ignored.
     */
    @Override
    public void notify(Notification notification) {
        if (notification.id == ImNotificationDef.IM_RECEIVE_SINGLE_MESSAGE) {
            Object obj = notification.extObj;
            if (obj instanceof ImMessageDBBean) {
                onReceiveImMessage((ImMessageDBBean) obj);
            } else if (obj instanceof List) {
                List list = (List) obj;
                if (!list.isEmpty()) {
                    for (ImMessageDBBean data : (List<ImMessageDBBean>) list) {
                        onReceiveImMessage(data);
                    }
                }
            }
        } else if (ImNotificationDef.IM_RECEIVE_COMMON_SESSION == notification.id) {
            Object data = notification.extObj;
            if (data instanceof ImMessageDBBean) {
                onReceiveImMessage((ImMessageDBBean) data);
            }
        }
    }

    /**
     * Registers for both IM notifications only after the base binding, so notify only starts
     * receiving once the environment and callbacks are in place.
     */
    @Override
    public void bindPresenter(Environment env, SessionCallbacks data) {
        super.bindPresenter(env, data);
        localPushManager = data.getPushHelper();
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_RECEIVE_SINGLE_MESSAGE, this);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_RECEIVE_COMMON_SESSION, this);
    }

    @Override
    public SessionStyle getStyle() {
        return sessionStyle;
    }

    @Override
    public long getSortTime(ChatSession session) {
        return 0;
    }

    @Override
    public SessionConfig getTypeInfo() {
        return sessionConfig;
    }

    /**
     * Clears the unread count and writes the session back through ImModule before trying to join.
     * The cast to ChatSessionRecommend assumes every session handled here is of that type.
     */
    @Override
    public void onItemClick(ChatSession session, View view, int pos, int type) {
        super.onItemClick(session, view, pos, type);
        session.setUnReadCount(0);
        ImModule module = (ImModule) KvoModuleManager.getModule(ImModule.class);
        module.updateSession(session);
        ChatSessionRecommend tempSession = (ChatSessionRecommend) session;
        tryJoinGame(tempSession);
        // The report type defaults to "5" and becomes "6" only when the message's fromType is 2;
        // message_id comes from reserve3.
        String reportType = "5";
        if (tempSession.getMessageBean().getFromType() == 2) {
            reportType = "6";
        }
        HiidoEvent event = HiidoEvent.obtain().eventId("20023781").put("function_id", "message_click").put("message_type", reportType).put("message_id", tempSession.getMessageBean().getReserve3());
        HiidoStatis.reportEventNow(event);
    }

    @Override
    public void onItemLongClick(ChatSession session, View view, int position, int viewType) {
        showSessionMenu(session);
    }

    /**
     * Builds the long-press menu in a fixed order: ignore-unread (added only when unread > 0),
     * then join, then delete. With 3 unread the menu is [ignore, join, delete]; with 0 it is
     * [join, delete].
     */
    private void showSessionMenu(ChatSession session) {
        List<ButtonItem> buttons = new ArrayList<>();
        ChatSessionRecommend recommend = (ChatSessionRecommend) session;
        // Delete reports press "1", removes the session from ImModule, then broadcasts an
        // unread-count change so badges are recomputed.
        ButtonItem delete = createDeleteButton((OkClickListener) () -> {
            HiidoReporter.INSTANCE.reportPressClick(session, "1");
            ((ImModule) KvoModuleManager.getModule(ImModule.class)).deleteSession(session.getSessionId());
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_UNREAD_COUNTS_CHANGE));
            onSessionRemoved(recommend);
        });
        // Ignore-unread reports press "2" and broadcasts the session id; it does not change the
        // unread count itself.
        ButtonItem ignoreUnReadButton = new ButtonItem(ResourceUtils.getString(R.string.button_ignore_unread), new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
                HiidoReporter.INSTANCE.reportPressClick(session, "2");
                NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_IGNORE_SINGLE_SESSION_UNREAD, session.getSessionId()));
                onSessionRemoved(recommend);
            }
        });
        if (session.getUnReadCounts() > 0) {
            buttons.add(ignoreUnReadButton);
        }
        // Join reports press "3" and follows the same path as a plain item click, without clearing
        // the unread count.
        ButtonItem button1 = new ButtonItem(ResourceUtils.getString(R.string.tips_short_join_game), () -> {
            HiidoReporter.INSTANCE.reportPressClick(session, "3");
            tryJoinGame(recommend);
        });
        buttons.add(button1);
        buttons.add(delete);
        dialogLinkManager.showCommonPopupDialog(DialogId.GamePublicSessonButtonDialog, buttons, true, true);
    }

    private void onSessionRemoved(ChatSessionRecommend chatRecommendSession) {
    }

    /**
     * Looks the game up by the id in reserve1. An empty id or an unknown game does nothing and
     * shows nothing to the user.
     */
    private void tryJoinGame(ChatSessionRecommend session) {
        String gid = session.getMessageBean().getReserve1();
        if (!StringUtils.isEmpty(gid)) {
            GameInfo gameInfo = ((com.yy.hiyo.game.service.IGameInfoService) ServiceManagerProxy.getServiceManager().getService(com.yy.hiyo.game.service.IGameInfoService.class)).getGameInfoByGid(gid);
            if (null != gameInfo) {
                IGameService gameService = (IGameService) ServiceManagerProxy.getServiceManager().getService(IGameService.class);
                // An invalid game is only queued for download here; this method does not start the
                // game once the download ends.
                if (gameService.isGameValid(gameInfo)) {
                    dispatchGameMode(gameInfo, session);
                } else {
                    MLog.info("GamePushSessionPresenter", "joinGame gid: %s but not download!!!", gid);
                    gameService.downloadGame(gameInfo);
                }
            }
        }
    }

    /**
     * Modes 1, 5 and 7 go to matching, mode 4 to team matching, and any other mode joins directly.
     */
    private void dispatchGameMode(GameInfo gameInfo, ChatSessionRecommend session) {
        switch (gameInfo.getGameMode()) {
            case 1:
            case 5:
            case 7:
                matchGameSession(gameInfo, session);
                break;
            case 4:
                teamMatchGameSession(gameInfo, session);
                break;
            default:
                joinGameDirectly(gameInfo, session);
                break;
        }
    }

    /**
     * Each join path builds its own context type with the same join source, attaches the message's
     * session id and the game_from extra, then calls the matching IGameCenterService method.
     */
    private void matchGameSession(final GameInfo gameInfo, ChatSessionRecommend session) {
        final GameMatchContext matchContext = new GameMatchContext(GameContextDef.JoinFrom.FROM_IM_LOCAL_GAME_SESSION);
        matchContext.addExtendValue("sessionId", session.getMessageBean().getSessionId());
        addGameFromExtra(session, matchContext);
        ((IGameCenterService) ServiceManagerProxy.getServiceManager().getService(IGameCenterService.class)).matchGame(gameInfo, matchContext, null);
    }

    /**
     * Unlike the other two paths, the team-match context also carries the GameInfo itself.
     */
    private void teamMatchGameSession(final GameInfo gameInfo, ChatSessionRecommend session) {
        final GameTeamMatchContext gameContext = new GameTeamMatchContext(GameContextDef.JoinFrom.FROM_IM_LOCAL_GAME_SESSION);
        gameContext.setGameInfo(gameInfo);
        gameContext.addExtendValue("sessionId", session.getMessageBean().getSessionId());
        addGameFromExtra(session, gameContext);
        ((IGameCenterService) ServiceManagerProxy.getServiceManager().getService(IGameCenterService.class)).teamMatchGame(gameInfo, gameContext);
    }

    private void joinGameDirectly(GameInfo gameInfo, ChatSessionRecommend session) {
        final GamePlayContext gameContext = new GamePlayContext(GameContextDef.JoinFrom.FROM_IM_LOCAL_GAME_SESSION);
        gameContext.addExtendValue("sessionId", session.getMessageBean().getSessionId());
        addGameFromExtra(session, gameContext);
        ((IGameCenterService) ServiceManagerProxy.getServiceManager().getService(IGameCenterService.class)).joinGame(gameInfo, gameContext);
    }

    /**
     * Session type 11 is tagged as an invite join and type 8 with the OFFICIAL_NO_Game id. Any
     * other session type adds no game_from value.
     */
    private void addGameFromExtra(ChatSession session, AbstractGameContext context) {
        if (11 == session.getSessionType()) {
            context.addExtendValue("game_from", GameContextDef.GameFrom.GAME_INVITE_JOIN.getId());
        } else if (8 == session.getSessionType()) {
            context.addExtendValue("game_from", GameContextDef.GameFrom.OFFICIAL_NO_Game.getId());
        }
    }

    /**
     * Null or non-bean input counts as not a game message; a bean passes only when its msgType is
     * 47.
     */
    private boolean isNotGameMessage(Object data) {
        if (data instanceof ImMessageDBBean) {
            return ((ImMessageDBBean) data).getMsgType() != 47;
        }
        return true;
    }

    /**
     * Checks run in order: message type, then session id, then game id, then a known GameInfo. The
     * first failure ends the call, and the last two are logged as errors. The session is built
     * from the copy returned by ImMessageDBBean.copy, while the float toast rewrites fields on the
     * incoming bean.
     */
    private void onReceiveImMessage(ImMessageDBBean messageDBBean) {
        if (isNotGameMessage(messageDBBean)) {
            return;
        }
        ImMessageDBBean bean = ImMessageDBBean.copy(messageDBBean);
        if (TextUtils.isEmpty(bean.getSessionId())) {
            return;
        }
        String gid = messageDBBean.getReserve1();
        if (FP.empty(gid)) {
            MLog.error("GamePushSessionPresenter", "onReceiveImMessage but gameId is null!!!!");
            return;
        }

        com.yy.hiyo.game.service.IGameInfoService gameInfoService = (com.yy.hiyo.game.service.IGameInfoService) ServiceManagerProxy.getServiceManager().getService(com.yy.hiyo.game.service.IGameInfoService.class);
        GameInfo gameInfo = gameInfoService.getGameInfoByGid(gid);
        if (gameInfo == null) {
            MLog.error("GamePushSessionPresenter", "onReceiveImMessage gid: %s but gameInfo is null!!!!", gid);
            return;
        }

        String sid = bean.getSessionId();
        MLog.info("GamePushSessionPresenter", "onReceiveImMessage sessionId %s", sid);
        // Both branches hand the session to callback.addSession, so an existing session is passed
        // again after updateMessage refreshes it.
        ChatSession session = findSession(sid);
        if (session == null) {
            session = new ChatSessionRecommend(bean);
            callback.addSession(session);
        } else {
            session.updateMessage(bean);
            callback.addSession(session);
        }

        // check 是否弹inner float
        if (RuntimeContext.sIsForeground && StringUtils.parseBoolean(messageDBBean.getReserve4(), false)) {
            // Only in the foreground and when reserve4 parses to true (anything unparsable counts
            // as false). Then reserve1 changes from the game id to a jump URI built from that id,
            // which showFloatToast reads as the jump target.
            messageDBBean.setReserve1(String.format("hago://game/jumpGame?gameId=%s", gid));
            showFloatToast(messageDBBean);
        }
        // Arrival is recorded for every message that reached this point, whether or not a toast
        // was shown.
        HiidoReporter.INSTANCE.recordArrive(session);
    }

    /**
     * Packs the bean into a NotifyPushToastInfo: reserve1 becomes the jump URI and reserve2 the
     * title. The info is sent as a Serializable under the "base_toast_info_type" key of a
     * MSG_SHOW_NOTIFY_TOAST message. It therefore expects reserve1 to be rewritten before it is
     * called.
     */
    private void showFloatToast(ImMessageDBBean bean) {
        MLog.info("GamePushSessionPresenter", "need showFloatView!!!!");
        Message message = Message.obtain();
        message.what = BaseMsgDef.MSG_SHOW_NOTIFY_TOAST;

        NotifyPushToastInfo toastInfo = new NotifyPushToastInfo();
        toastInfo.setJumpType(10000);
        toastInfo.setPushType(10000);
        toastInfo.setJumpUri(bean.getReserve1());
        toastInfo.setImgUrl(bean.getImageUrl());
        toastInfo.setPushTittle(bean.getReserve2());
        toastInfo.setPushContent(bean.getContent());
        toastInfo.setButtonText(ResourceUtils.getString(R.string.im_push_join));
        toastInfo.setSource(bean.getSource());

        Bundle bundle = new Bundle();
        bundle.putSerializable("base_toast_info_type", toastInfo);
        message.setData(bundle);
        MsgDispatcher.getInstance().sendMessage(message);
    }
}
