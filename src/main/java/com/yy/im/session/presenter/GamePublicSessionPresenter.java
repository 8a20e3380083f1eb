/*
 * Manages game public (official) chat sessions in the session list. Incoming type 37 messages and
 * game sub-account type 45 messages become GamePublicChatSession entries. Taps open an official
 * account window or the game, and long presses show a menu built for the session's class.
 * bindPresenter must run first: it registers the global notifications handled in notify, schedules
 * a delayed sub-account fetch and subscribes to unsubscribe events. Every handler shares the
 * inherited callback, findSession and dialogLinkManager. Offline sub-accounts and unsubscribe
 * events lead to the matching sessions being marked read and their official-account messages
 * removed.
 */
package com.yy.im.session.presenter;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.callback.ICommonCallback;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.SubAccountDBBean;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationDef;
import com.yy.framework.core.ui.dialog.frame.DialogId;
import com.yy.framework.core.ui.dialog.popmenu.ButtonItem;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.IGameInfoService;
import com.yy.hiyo.game.service.IGameOfficialMsgService;
import com.yy.hiyo.game.service.callback.IGameOfficialUnsubscribeListener;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.hiyo.im.Utils;
import com.yy.hiyo.mixmodule.base.MixBaseMsgDef;
import com.yy.im.ImModuleData;
import com.yy.im.R;
import com.yy.im.hiido.OfficialMsgReporter;
import com.yy.im.model.ChatSession;
import com.yy.im.model.ChatSessionFriendRequest;
import com.yy.im.model.GamePublicChatSession;
import com.yy.im.model.SingleChatSession;
import com.yy.im.msg.ImNotificationDef;
import com.yy.im.oas.AosConfig;
import com.yy.im.report.HiidoReporter;
import com.yy.im.session.SessionPresenter.SessionCallbacks;
import com.yy.im.session.bean.ImOasSessionBean;
import com.yy.im.session.bean.OfficialAccountMessageParser;
import com.yy.im.session.bean.SessionConfig;
import com.yy.im.session.bean.SessionStyle;
import com.yy.im.ImStatReporter;

import java.util.ArrayList;
import java.util.List;

import net.ihago.base.api.subaccount.GetMySubAccountsResp;
import net.ihago.base.api.subaccount.SAInfoStatus;
import net.ihago.base.api.subaccount.SAType;
import net.ihago.base.api.subaccount.SubAccountInfo;

/**
 * Also listens for unsubscribes from the game official message service; bindPresenter adds this
 * instance as that listener once the service is available.
 */
public class GamePublicSessionPresenter extends BaseSessionPresenter implements IGameOfficialUnsubscribeListener {
    private SessionStyle itemStyle = new SessionStyle(0, 0);
    /**
     * Handed back unchanged by getTypeInfo, pairing ImMessageDBBean as the stored bean with
     * GamePublicChatSession as the session class.
     */
    private SessionConfig itemType = new SessionConfig(7, ImMessageDBBean.class, GamePublicChatSession.class);

    @Override
    public SessionStyle getStyle() {
        return itemStyle;
    }

    @Override
    public long getSortTime(ChatSession session) {
        // Returns 0 for every session, whatever its messages.
        return 0;
    }

    @Override
    public SessionConfig getTypeInfo() {
        return itemType;
    }

    @Override
    public void onItemClick(ChatSession session, View currentView, int position, int id) {
        super.onItemClick(session, currentView, position, id);
        // The cast assumes only GamePublicChatSession items reach this presenter; any other
        // session class throws ClassCastException here.
        GamePublicChatSession gamePublicChatSession = (GamePublicChatSession) session;
        ImMessageDBBean dbBean = gamePublicChatSession.getMessageBean();
        if (dbBean == null) {
            return;
        }
        final boolean hasMore = callback.hasMore();
        // pos is only used for the click report: 2 when the callback reports more items, otherwise
        // 1.
        int pos = hasMore ? 2 : 1;
        // A jump type of 2 opens the official account window from an AosConfig built from the
        // bean; every other jump type goes through openGame.
        if (dbBean.getJumpType() == 2) {
            Message msg = Message.obtain();
            msg.what = ImBaseMsgDef.MSG_OPEN_OFFICIAL_ACCOUNT_WINDOW;
            AosConfig config = AosConfig.fromGameMessage(dbBean);
            if (config != null) {
                msg.obj = config;
                MsgDispatcher.getInstance().sendMessage(msg);
            } else {
                // With a null config nothing opens, but the click report below is still sent.
                MLog.error("GamePublicSessionPresenter", "config is null", new Object[0]);
            }
        } else {
            openGame(gamePublicChatSession);
        }
        OfficialMsgReporter.INSTANCE.reportOfficialMsgClick(dbBean.getReserve1(), dbBean.getReserve3(), "1", hasMore, pos, dbBean.getJumpType());
    }

    @Override
    public void onItemLongClick(ChatSession session, View currentView, int position, int id) {
        showSessionMenu(session);
    }

    /**
     * Menu contents depend on the session class: a SingleChatSession gets delete, plus
     * ignore-unread when it has unread messages. A GamePublicChatSession gets five fixed items.
     * Any other class gets only ignore-unread, and no dialog at all when nothing is unread.
     */
    private void showSessionMenu(final ChatSession session) {
        List<ButtonItem> buttons = new ArrayList<>();
        // 删除会话
        ButtonItem deleteItem = createDeleteButton(new OkClickListener() {
            @Override
            public void onOkClick() {
                // The helpers called after the delete (clearAutoDownload, reportDeleteClick,
                // removeOfficialAccountMsg) only act on a GamePublicChatSession. For a
                // SingleChatSession, only the report, the module delete and the refresh
                // notification take effect.
                HiidoReporter.INSTANCE.reportPressClick(session, "1");

                ((ImModule) KvoModuleManager.getModule(ImModule.class)).deleteSession(session.getSessionId());
                // 通知会话列表刷新
                NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_UNREAD_COUNTS_CHANGE));

                // 清除自动下载游戏
                clearAutoDownload(session);
                // 上报删除点击
                reportDeleteClick(session);
                // 移除官方号消息
                removeOfficialAccountMsg(session);
            }
        });

        // 忽略未读
        ButtonItem ignoreUnreadItem = new ButtonItem(ResourceUtils.getString(R.string.button_ignore_unread), () -> {
            // 通知忽略当前会话的未读数
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_IGNORE_SINGLE_SESSION_UNREAD, session.getSessionId()));
            // Only posts a notification. The IM_IGNORE_SINGLE_SESSION_UNREAD branch in notify
            // zeroes the count of the session found by the id "-6" and does not read the id
            // carried here.
            HiidoReporter.INSTANCE.reportPressClick(session, "2");
        });

        // 聊天会话
        if (session instanceof SingleChatSession) {
            buttons.add(deleteItem);
            if (session.getUnReadCounts() > 0)
                buttons.add(ignoreUnreadItem);
        } else if (session instanceof GamePublicChatSession) {
            final GamePublicChatSession gamePublicChatSession = (GamePublicChatSession) session;
            // gid (reserve1) and tag (reserve2) are read once when the menu is built and captured
            // by the item lambdas. This branch reads getMessageBean without the null check that
            // onItemClick makes.
            String gid = gamePublicChatSession.getMessageBean().getReserve1();
            String tag = gamePublicChatSession.getMessageBean().getReserve2();
            // 进入游戏
            ButtonItem joinGameItem = new ButtonItem(ResourceUtils.getString(R.string.tips_short_join_game), () -> {
                HiidoReporter.INSTANCE.reportPressClick(session, "3");
                openGame((GamePublicChatSession) session);
                ImStatReporter.reportEnterGameClick(gid);
            });

            // 取消关注
            ButtonItem unfollowItem = new ButtonItem(ResourceUtils.getString(R.string.tips_short_unfollow), () -> {
                HiidoReporter.INSTANCE.reportPressClick(session, "7");

                // 请求取消关注
                IGameOfficialMsgService service = ServiceManagerProxy.getServiceManager().getService(IGameOfficialMsgService.class);
                // No callback is passed, so the unsubscribe result is not observed; the local
                // session is deleted right after, whatever the outcome.
                service.unSubscribe(tag, gid, null);

                // 删除会话
                ((ImModule) KvoModuleManager.getModule(ImModule.class)).deleteSession(session.getSessionId());
                // 通知会话列表刷新
                NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_UNREAD_COUNTS_CHANGE));
                // 清除自动下载游戏
                clearAutoDownload(session);

                OfficialMsgReporter.INSTANCE.reportOfficialMsgBackClick(gid, gamePublicChatSession.getMessageBean().getReserve3(), "1");
                ImStatReporter.reportUnfollowClick(gid);
                // 移除官方号消息
                removeOfficialAccountMsg(session);
            });

            // 问题反馈
            ButtonItem feedbackItem = new ButtonItem(ResourceUtils.getString(R.string.tips_short_qus_fb), () -> {
                HiidoReporter.INSTANCE.reportPressClick(session, "6");
                MsgDispatcher.getInstance().sendMessage(MixBaseMsgDef.SHOW_WINDOW_FEEDBACK, 2, 11, null);
                ImStatReporter.reportFeedbackClick(gid);
            });

            // 关闭/开启消息提醒
            ButtonItem notifyToggleItem = new ButtonItem(getNotifyToggleText(session), () -> {
                // A muteState of 0 is read as notifications on, matching getNotifyToggleText; a
                // tap switches 0 to 1, or any other value to 0. The change then goes to ImModule
                // both by session id and by session object.
                if (session.getMuteState() == 0) {
                    // 关闭提醒
                    HiidoReporter.INSTANCE.reportPressClick(session, "4");
                    session.setMuteState(1);
                } else {
                    // 开启提醒
                    session.setMuteState(0);
                    HiidoReporter.INSTANCE.reportPressClick(session, "5");
                }
                ((ImModule) KvoModuleManager.getModule(ImModule.class)).updateSession(session.getSessionId());
                ((ImModule) KvoModuleManager.getModule(ImModule.class)).updateGamePublicSession(session);
                // 通知会话列表刷新
                NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_UNREAD_COUNTS_CHANGE));

                ImStatReporter.reportTurnOffNotificationClick(gid);
            });

            // Menu order for game public sessions: join game, delete, notify toggle, feedback,
            // unfollow.
            buttons.add(joinGameItem);
            buttons.add(deleteItem);
            buttons.add(notifyToggleItem);
            buttons.add(feedbackItem);
            buttons.add(unfollowItem);
        } else {
            // No unread messages on an unknown session class means there is nothing to offer, so
            // no dialog is shown.
            if(session.getUnReadCounts() > 0) {
                buttons.add(ignoreUnreadItem);
            } else {
                //无未读消息
                return;
            }
        }
        // Reached by every SingleChatSession and GamePublicChatSession, even when the single-chat
        // menu holds only the delete item.
        dialogLinkManager.showCommonPopupDialog(DialogId.GamePublicSessonButtonDialog, buttons, true, true);
    }

    /**
     * 上报游戏会话的删除点击
     *
     * @param session
     */
    private void reportDeleteClick(ChatSession session) {
        if (session instanceof GamePublicChatSession) {
            final GamePublicChatSession gamePublicChatSession = (GamePublicChatSession) session;
            // Reports the game id kept in reserve1.
            ImStatReporter.reportDeleteClick(gamePublicChatSession.getMessageBean().getReserve1());
        }
    }

    /**
     * 通知移除该会话对应的官方号消息
     */
    private void removeOfficialAccountMsg(ChatSession session) {
        if (session instanceof GamePublicChatSession) {
            final GamePublicChatSession gamePublicChatSession = (GamePublicChatSession) session;
            Message msg = Message.obtain();
            msg.what = ImBaseMsgDef.MSG_REMOVE_OFFICIAL_ACCOUNT_MSG;
            // The message carries reserve2, the same value the unfollow item passes to unSubscribe
            // as its tag.
            msg.obj = gamePublicChatSession.getMessageBean().getReserve2();
            MsgDispatcher.getInstance().sendMessage(msg);
        }
    }

    @Override
    public void bindPresenter(Environment environment, final SessionCallbacks sessionCallback) {
        super.bindPresenter(environment, sessionCallback);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_ENTER_GAME_PUBLIC_SESSION, this);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_EXIT_GAME_PUBLIC_SESSION, this);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_RECEIVE_SINGLE_MESSAGE, this);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_RECEIVE_OFFICIAL_ACCOUNT_MSG, this);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_IGNORE_SINGLE_SESSION_UNREAD, this);
        NotificationCenter.getGlobalInstance().register(NotificationDef.N_LOGIN_ACCOUNT_CHANGED, this);
        // Sub-accounts are fetched on the main thread 2000 ms after binding; a login change
        // schedules the same delayed fetch again.
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                fetchSubAccounts();
            }
        }, 2000);

        // The lambda runs once the service can be obtained and adds this presenter as an
        // unsubscribe listener.
        ServiceManagerProxy.getServiceManager().observeService(IGameOfficialMsgService.class,
                service -> service.addUnSubscribeListener(this));
    }

    @Override
    public void notify(Notification notification) {
        // 收到消息
        if (notification.id == ImNotificationDef.IM_RECEIVE_SINGLE_MESSAGE) {
            Object obj = notification.extObj;
            if (obj instanceof ImMessageDBBean) {
                onReceiveMessage((ImMessageDBBean) obj);
            } else if (obj instanceof List) {
                // 批量消息
                List<ImMessageDBBean> messages = (List<ImMessageDBBean>) obj;
                if (!messages.isEmpty()) {
                    for (ImMessageDBBean message : messages) {
                        onReceiveMessage(message);
                    }
                }
            }
        } else if (notification.id == ImNotificationDef.IM_ENTER_GAME_PUBLIC_SESSION) {
            // 清除超级未读
            Object moduleData = KvoModuleManager.getModuleData(ImModule.class);
            // Clears the super-unread flag only when the module data really is an ImModuleData.
            if (moduleData instanceof ImModuleData) {
                ((ImModuleData) moduleData).mGamePublicSessionUnread.setSuperUnread(false);
            }
        } else if (notification.id == ImNotificationDef.IM_EXIT_GAME_PUBLIC_SESSION) {
            // On exit, the session with id "-6" gets the real unread count from module data and is
            // re-added through the callback, but only when it is a ChatSessionFriendRequest.
            ChatSession session = findSession("-6");
            if (session instanceof ChatSessionFriendRequest) {
                // 离开公屏之后，将真实的未读数赋值
                Object moduleData = KvoModuleManager.getModuleData(ImModule.class);
                if (moduleData instanceof ImModuleData) {
                    session.setUnReadCount(((ImModuleData) moduleData).mGamePublicSessionUnread.getCount());
                }
                callback.addSession(session);
            }
        } else if (notification.id == ImNotificationDef.IM_RECEIVE_OFFICIAL_ACCOUNT_MSG) {
            // extObj must be an ImOasSessionBean. The parsed bean takes the same onReceiveMessage
            // path, skip filter included.
            ImOasSessionBean bean = (ImOasSessionBean) notification.extObj;
            ImMessageDBBean msg = OfficialAccountMessageParser.parse(bean);
            onReceiveMessage(msg);
        } else if (notification.id == ImNotificationDef.IM_IGNORE_SINGLE_SESSION_UNREAD) {
            ChatSession session = findSession("-6");
            if (session != null) {
                session.setUnReadCount(0);
            }
        } else if (notification.id == NotificationDef.N_LOGIN_ACCOUNT_CHANGED) {
            // The fetch only runs for a logged-in uid above 0; a change to uid 0 schedules
            // nothing.
            if (AccountUtil.getUid() > 0) {
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        fetchSubAccounts();
                    }
                }, 2000);
            }
        }
    }

    private void onReceiveMessage(ImMessageDBBean message) {
        // Only type 37 and game sub-account type 45 beans get past this filter; a null message is
        // skipped too.
        if (shouldSkipMessage(message)) {
            return;
        }

        // 游戏消息兼容改造
        ImMessageDBBean newMessageBean = ImMessageDBBean.copy(convertGameMessage(message));
        String sessionId = newMessageBean.getSessionId();
        // Beans without a session id are dropped before any report or session change.
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }

        OfficialMsgReporter.INSTANCE.reportOfficialMsgUp(newMessageBean.getReserve1(), newMessageBean.getReserve3(), "1", callback.hasMore(), 0);

        // 清除收到官方消息的未读
        String offSessionId = Utils.appendGameSessionId(sessionId, newMessageBean.getReserve1());
        ChatSession chatSession = findSession(offSessionId);
        if (chatSession != null) {
            callback.setSessionRead(chatSession, true);
        }

        // 设置会话内容
        String sessionId1 = Utils.appendGameSessionId(sessionId, newMessageBean.getReserve2());
        ChatSession gpSession = findSession(sessionId1);
        boolean sendByMe = newMessageBean.isSendByMe();
        // With no existing session, only a received message creates one. A message sent by me is
        // not shown, and gpSession stays null.
        if (gpSession == null) { // 当前没有会话
            if (!sendByMe) { // 接受的消息
                gpSession = new GamePublicChatSession(newMessageBean);
                callback.updateSession(gpSession);
            }
        } else {
            gpSession.updateMessage(newMessageBean);
            callback.updateSession(gpSession);
        }

        // gpSession can be null here when a self-sent message found no existing session.
        HiidoReporter.INSTANCE.recordArrive(gpSession);
    }

    // 只处理类型 37 的消息和游戏子账号的类型 45 消息，其余跳过
    private boolean shouldSkipMessage(Object messageBean) {
        // Worked cases: type 37 is kept; type 45 with reserveInt1 equal to SAType.GAME's value is
        // kept; type 45 of any other sub-account type is skipped; any other type, a non-bean or
        // null is skipped.
        if (messageBean instanceof ImMessageDBBean) {
            ImMessageDBBean bean = (ImMessageDBBean) messageBean;
            return bean.getMsgType() != 37
                    && (bean.getMsgType() != 45 || bean.getReserveInt1() != SAType.GAME.getValue());
        }
        return true;
    }

    private ImMessageDBBean convertGameMessage(ImMessageDBBean message) {
        if (message != null) {
            // Remaps a game sub-account bean: reserve5 goes to reserve1, reserve1 to reserve2,
            // extra to reserve3, reserve4 to content and reserve3 to reserve4. The rest of this
            // presenter then reads both message types the same way.
            if (message.getMsgType() == 45 && message.getReserveInt1() == SAType.GAME.getValue()) {
                String receiverName = message.getReserve5();
                String receiverIcon = message.getReserve1();
                String receiverId = message.getExtra();
                String content = message.getReserve4();
                String jumpInfo = message.getReserve3();
                ImMessageDBBean newMessage = ImMessageDBBean.copy(message);
                newMessage.setReserve1(receiverName);
                newMessage.setReserve2(receiverIcon);
                newMessage.setReserve3(receiverId);
                newMessage.setContent(content);
                newMessage.setReserve4(jumpInfo);
                return newMessage;
            }
        }
        // Beans of any other type, and null, come back as the same reference.
        return message;
    }

    private void openGame(GamePublicChatSession session) {
        // reserve1 is used as the game id, and the bean's tag as the optional "extend" extra.
        String gid = session.getMessageBean().getReserve1();
        String gameSource = session.getMessageBean().getTag();
        // Nothing happens when gid is empty or the game info service knows no game for it.
        if (!StringUtils.isEmpty(gid)) {
            GameInfo info = ServiceManagerProxy.getServiceManager().getService(IGameInfoService.class).getGameInfoByGid(gid);
            // 游戏下载中点场暂停
            if (info != null) {
                // A tap while the game is downloading pauses the download instead of opening the
                // game.
                if (info.downloadInfo.isDownloading()) {
                    info.downloadInfo.pause();
                } else {
                    Message msg = Message.obtain();
                    msg.what = BaseMsgDef.MSG_GAME_JUMP_MAIN_PAGE;
                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(gameSource)) { // 游戏推荐信息
                        bundle.putString("extend", gameSource);
                    }
                    // jumpHome false and gameSource "ludo" are sent for every session; only
                    // "extend" varies.
                    bundle.putBoolean("jumpHome", false);
                    bundle.putString("gameSource", "ludo");
                    msg.setData(bundle);
                    msg.obj = gid;
                    MsgDispatcher.getInstance().sendMessage(msg);
                }
            }
        }
    }

    private String getNotifyToggleText(ChatSession session) {
        boolean isOpenNotify = session.getMuteState() == 0;
        // Mute state 0 shows the close-notification text; any other value shows the
        // open-notification text.
        return isOpenNotify ? ResourceUtils.getString(R.string.tips_short_close_msg_notify) : ResourceUtils.getString(R.string.tips_short_open_msg_notify);
    }

    private void clearAutoDownload(ChatSession session) {
        if (session instanceof GamePublicChatSession) {
            final GamePublicChatSession gamePublicChatSession = (GamePublicChatSession) session;
            String gid = gamePublicChatSession.getMessageBean().getReserve1();
            if (!StringUtils.isEmpty(gid)) {
                // gameInfo is null when the service knows no game for gid; it is sent as is.
                GameInfo gameInfo = ServiceManagerProxy.getServiceManager().getService(IGameInfoService.class).getGameInfoByGid(gid);
                MsgDispatcher.getInstance().sendMessage(BaseMsgDef.MSG_CLEAR_AUTO_DOWNLOAD_GAMEID, gameInfo);
            }
        }
    }

    private void fetchSubAccounts() {
        IGameOfficialMsgService service = ServiceManagerProxy.getServiceManager().getService(IGameOfficialMsgService.class);
        // On success the returned list goes to deleteUnsubscribedSessions; failures are ignored,
        // and no retry is scheduled.
        service.getMySubAccounts(new ICommonCallback<GetMySubAccountsResp>() {
            @Override
            public void onSuccess(GetMySubAccountsResp resp, Object... extraParams) {
                List<SubAccountInfo> unsubscribedInfos = resp.infos;
                deleteUnsubscribedSessions(unsubscribedInfos);
            }

            @Override
            public void onFail(int i, String s, Object... extraParams) {

            }
        });
    }

    private void deleteUnsubscribedSessions(List<SubAccountInfo> unsubscribedInfos) {
        // A null or empty list does nothing, updateSubAccounts included.
        if (!FP.empty(unsubscribedInfos)) {
            MLog.info("GamePublicSessionPresenter",
                    "deleteUnsubscribeSession size=%s", unsubscribedInfos.size());

            for (SubAccountInfo info : unsubscribedInfos) {
                // Only sub-accounts whose status equals OFFLINE have their sessions handled.
                if (info.status == SAInfoStatus.OFFLINE.getValue()) {
                    deleteSessionsFor(info);
                }
            }

            // The whole returned list, not only the offline entries, is passed to the callback.
            callback.updateSubAccounts(SubAccountDBBean.from(unsubscribedInfos));
        }
    }

    private void deleteSessionsFor(SubAccountInfo info) {
        String gpSessionId = "";
        String oaSessionId = "";
        // A game sub-account maps to two sessions: its game public session from owner_id and its
        // official account session from sub_account_id. Any other type maps only to the official
        // account session, and the empty gpSessionId is skipped by deleteChatSession.
        if (info.sub_account_type == SAType.GAME.getValue()) {
            gpSessionId = Utils.getMyGamePublicSessionId(info.owner_id);
            oaSessionId = Utils.getOfficialAccountSessionId(info.sub_account_id);
        } else {
            oaSessionId = Utils.getOfficialAccountSessionId(info.sub_account_id);
        }

        // 游戏公屏
        deleteChatSession(gpSessionId);
        // 游戏官方小助手
        deleteChatSession(oaSessionId);
    }

    /**
     * Acts by marking the found session read through callback.setSessionRead; empty ids and ids
     * with no matching session are skipped.
     */
    private void deleteChatSession(String sessionId) {
        if (!StringUtils.isEmpty(sessionId)) {
            MLog.info("GamePublicSessionPresenter", "deleteChatSession sessionId=%s", sessionId);
            ChatSession session = findSession(sessionId);
            if (session != null) {
                callback.setSessionRead(session, true);
            }
        }
    }

    @Override
    public void onUnsubscribe(String ownerId, String gameId) {
        if (!StringUtils.isEmpty(gameId)) {
            // Here the game public session id is built from gameId, while deleteSessionsFor builds
            // it from the sub-account's owner_id.
            String gamePublicSessionId = Utils.getMyGamePublicSessionId(gameId);
            MLog.info("GamePublicSessionPresenter",
                    "onUnsubscribe gameId=%s, sessionId=%s", gameId, gamePublicSessionId);
            ChatSession gpSession = findSession(gamePublicSessionId);
            if (gpSession != null) {
                callback.setSessionRead(gpSession, true);
                // 清除自动下载游戏
                clearAutoDownload(gpSession);
                // 移除官方号消息
                removeOfficialAccountMsg(gpSession);
            }
        }

        if (!StringUtils.isEmpty(ownerId)) {
            String oaSessionId = Utils.getOfficialAccountSessionId(ownerId);
            MLog.info("GamePublicSessionPresenter", "onUnsubscribe sessionId=%s", oaSessionId);
            ChatSession oaSession = findSession(oaSessionId);
            // clearAutoDownload and removeOfficialAccountMsg only act on a GamePublicChatSession,
            // so for a session of any other class only the read mark takes effect.
            if (oaSession != null) {
                callback.setSessionRead(oaSession, true);
                // 清除自动下载游戏
                clearAutoDownload(oaSession);
                // 移除官方号消息
                removeOfficialAccountMsg(oaSession);
            }
        }
    }
}
